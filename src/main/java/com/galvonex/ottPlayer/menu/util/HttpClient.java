/*
 * Sends GET and form POST requests asynchronously through one shared OkHttp client and hands each
 * result back on the main thread. newInstance lazily builds the client and a main-looper Handler.
 * get and post route OkHttp's background callbacks into reportError or reportSuccess, which post
 * to that Handler. Every request carries the same tag, so cancel can find queued and running
 * calls, and the failures that cancellation causes are dropped by ignoreErrorMessage before they
 * reach the caller.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
    private static Handler mHandler;
    private static volatile OkHttpClient mClient;

    private static final String TAG = "HttpClient";

    /**
     * Builds the User-Agent sent with every request: a fixed client prefix, then "(Android
     * <release>;<model>)" from the device, then a fixed library suffix.
     */
    public static String USERAGENTSTRING(){
        return "HamiVideo/7.12.1017(" + getAndroidVersion() +";" + android.os.Build.MODEL + ") OKHTTP/3.12.2";
    }

    /**
     * Double-checked locking with the volatile field builds the client once, even under concurrent
     * first calls. The Handler is created only here, from the first caller's main looper, and
     * later contexts are ignored.
     */
    public static OkHttpClient newInstance(Context ctx) {
        if (null == mClient) {
            synchronized (HttpClient.class) {
                if (null == mClient) {
                    mClient = new OkHttpClient.Builder()
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    mHandler = new Handler(ctx.getMainLooper());
                }
            }
        }

        return mClient;
    }

    /**
     * Enqueues an asynchronous GET. The callback is reached only through reportSuccess or
     * reportError, and always on the main thread.
     */
    public static void get(final Context ctx, String url, final HttpResponse callback) {
        newInstance(ctx).newCall(new Request.Builder()
                .url(url)
                .addHeader("User-Agent", USERAGENTSTRING())
                .addHeader("X-ClientSupport-UserProfile","1")
                .tag(TAG)
                .build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A cancelled call usually fails here with a message that ignoreErrorMessage later
                // filters out.
                reportError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status codes 200 to 299 count as success. Any other status reports the HTTP
                // reason phrase and closes the response, because its body is never read.
                if (response.isSuccessful()) {
                    reportSuccess(callback, response);
                } else {
                    reportError(callback, response.message());
                    response.close();
                }
            }
        });
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Follows the same flow as get, but sends the map as a URL-encoded form body. Each value is
     * converted with toString, and a null map sends an empty form.
     */
    public static void post(final Context ctx, String url, Map<String, Object> form, final HttpResponse callback) {
        OkHttpClient client = newInstance(ctx);

        FormBody.Builder b = new FormBody.Builder();
        if (null != form) {
            for (Map.Entry<String, Object> i : form.entrySet()) {
                b.add(i.getKey(), i.getValue().toString());
            }
        }

        client.newCall(new Request.Builder()
                .url(url)
                .addHeader("User-Agent", USERAGENTSTRING())
                .addHeader("X-ClientSupport-UserProfile","1")
                .post(b.build())
                .tag(TAG)
                .build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                reportError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    reportSuccess(callback, response);
                } else {
                    reportError(callback, response.message());
                    response.close();
                }
            }
        });
    }

    public static void cancel(Context ctx) {
        // Cancels only the requests made by get and post, which all use TAG.
        cancel(ctx, TAG);
    }

    /**
     * Checks queued calls first and then running ones, cancelling each call whose request tag
     * equals the given tag.
     */
    public static void cancel(Context ctx, String tag) {
        OkHttpClient client = newInstance(ctx);
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    public static void reportError(final HttpResponse callback, final String message) {
        onError(callback, message);
    }

    public static void reportSuccess(final HttpResponse callback, final Response response) {
        onSuccess(callback, response);
    }

    private static void onError(final HttpResponse callback, final String message) {
        if (null != callback) {
            // The filter runs when the posted Runnable executes on the main thread. A null message
            // is not filtered, so it still reaches the callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!ignoreErrorMessage(message)) callback.onError(message);
                }
            });
        }
    }

    private static void onSuccess(final HttpResponse callback, Response response) {
        String data;
        try {
            // string() reads the whole body into memory and closes it. If the read fails, the
            // callback still gets onSuccess, with null data.
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }

        // A body that could not be read is still reported, as null
        if (null != callback) {
            final String rawData = data;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(rawData);
                }
            });
        }
    }

    /**
     * The check ignores case, so "canceled" and "SOCKET CLOSED" both match. A null message returns
     * false.
     */
    public static boolean ignoreErrorMessage(String message) {
        return "Canceled".equalsIgnoreCase(message)
                || "Socket closed".equalsIgnoreCase(message);
    }

    /**
     * Both methods are invoked on the main thread through mHandler.
     */
    public interface HttpResponse {
        void onSuccess(String data);

        void onError(String msg);
    }

    /**
     * A Serializable holder for four string fields describing a file part. toString prints all
     * four.
     */
    public static class MultiPartFile implements Serializable {
        private String tag;
        private String name;
        private String mediaType;
        private String path;

        public MultiPartFile() {

        }

        public String getMediaType() {
            return mediaType;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getTag() {
            return tag;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "MultiPartFile{" +
                    "tag='" + tag + '\'' +
                    ", name='" + name + '\'' +
                    ", mediaType='" + mediaType + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }
}
