/*
 * Runs asynchronous GET and form POST calls on one lazily built OkHttp client and returns results
 * on the main thread. Each request carries a User-Agent from MainActivity and a fixed profile
 * header; the response goes through notifySuccess or notifyError to postSuccess or postError,
 * which post onto a Handler created together with the client. Success hands over the body text,
 * failure an error message, and messages matching isCanceledError are dropped. postAuthorized
 * layers authorization and request-identity headers on top of post.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.os.Handler;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.ui.MainActivity;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpClient {

    /**
     * Bound to the main looper of the context that first built the client; postSuccess and
     * postError post through it, so getClient has to run first, as get and post do.
     */
    public static Handler handler;
    /**
     * Shared by every request; volatile so the double-checked creation in getClient publishes a
     * fully built instance.
     */
    public static volatile OkHttpClient client = null;

    public static void get(Context context, String url, final HttpResponse callback) {
        OkHttpClient client = getClient(context);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", MainActivity.USERAGENTSTRING())
                .addHeader("X-ClientSupport-UserProfile", "1")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure may carry a null message, which isCanceledError does not treat
                // as cancelled, so onError receives null.
                notifyError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    notifySuccess(callback, response);
                } else {
                    // The reason phrase is read before the response is closed, since the callback
                    // only gets this string.
                    String message = response.message();
                    response.close();
                    notifyError(callback, message);
                }

            }
        });
    }

    public static void notifyError(HttpResponse callback, String errorMessage) {
        postError(callback, errorMessage);
    }

    public static void notifySuccess(HttpResponse callback, Response response) {
        postSuccess(callback, response);
    }

    /**
     * Case-insensitive match, so "canceled" and "SOCKET CLOSED" both return true, and such errors
     * never reach onError.
     */
    public static boolean isCanceledError(String errorMessage) {
        return "Canceled".equalsIgnoreCase(errorMessage) || "Socket closed".equalsIgnoreCase(errorMessage);
    }

    public static OkHttpClient getClient(Context context) {
        // The unsynchronized test skips locking once the client exists; the second test inside the
        // lock stops two threads from both building one.
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
                    // Level NONE makes the interceptor record nothing; connect, read and write
                    // each time out after 30 seconds.
                    client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
                    handler = new Handler(context.getMainLooper());
                }
            }
        }

        return client;
    }

    public static void postError(final HttpResponse callback, final String errorMessage) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!HttpClient.isCanceledError(errorMessage)) {
                        callback.onError(errorMessage);
                    }

                }
            });
        }
    }

    public static void postSuccess(final HttpResponse callback, Response response) {
        String responseBody = null;

        try {
            // The body is read here on the OkHttp callback thread, because onSuccess runs later on
            // the main thread; string() also closes the body. A read failure leaves body null and
            // onSuccess still runs with null.
            responseBody = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            final String body = responseBody;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(body);
                }
            });
        }
    }

    public static void post(Context context, String url, Map params, HttpResponse callback) {
        // Delegates with an empty header map, since the five-argument form iterates headerParams
        // without a null check.
        post(context, url, params, callback, new LinkedHashMap<String, Object>());
    }

    public static void post(Context context, String url, Map params, final HttpResponse callback, LinkedHashMap headerParams) {
        OkHttpClient client = getClient(context);
        FormBody.Builder formB = new FormBody.Builder();
        // Null params send an empty form; each value is sent as its toString(), and every key has
        // to be a String for the cast to succeed.
        if (params != null) {
            for (Object s : params.keySet()) {
                formB.add((String) s, params.get(s).toString());
            }
        }

        Request.Builder builder = new Request.Builder().url(url).post(formB.build());
        builder.addHeader("User-Agent", MainActivity.USERAGENTSTRING());
        builder.addHeader("X-ClientSupport-UserProfile", "1");

        // Extra headers go in with addHeader after the defaults, so a name already present is sent
        // twice rather than replaced.
        for (Object s : headerParams.keySet()) {
            builder.addHeader((String) s, headerParams.get(s).toString());
        }

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                notifyError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    notifySuccess(callback, response);
                } else {
                    String message = response.message();
                    response.close();
                    notifyError(callback, message);
                }

            }
        });
    }

    public static void postAuthorized(Context context, String url, Map postData, HttpResponse callback, final LinkedHashMap optHeaders) {
        // The header map is filled in an instance initializer: fixed headers first, then a random
        // UUID nonce and the Unix time in whole seconds, so 5999 ms becomes "5".
        post(context, url, postData, callback, new LinkedHashMap<String, Object>() {
            {
                this.put("Content-Type", "application/x-www-form-urlencode");
                this.put("Authorization", "Bearer " + App.watermarkUrl);
                this.put("X-HamiVideo-App-Id", "android");
                this.put("X-HamiVideo-App-Ver", App.deviceToken);

                try {
                    this.put("X-Nonce", UUID.randomUUID().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.put("X-Unix-TimeStamp", Long.toString(System.currentTimeMillis() / 1000L));

                try {
                    // Optional headers are put last, so one sharing a name with a default replaces
                    // that value in the map before the request is built.
                    if (optHeaders != null) {
                        for (Object s : optHeaders.keySet()) {
                            this.put((String) s, optHeaders.get(s).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Both methods run on the main looper thread through the shared handler.
     */
    public interface HttpResponse {
        void onSuccess(String body);

        void onError(String message);
    }
}
