/*
 * Builds RxJava Flowables that run OkHttp GET and form POST requests and emit each response body
 * as a String. It also has helpers that gate a stream on network availability, and a subscriber
 * that hides a progress view and can toast errors. Each request path starts from newRequestBuilder
 * and wraps the Call in HttpResponseFlowable, which runs a clone of the call on each subscription
 * or replays a cached body instead. For the content-URL endpoint, postWithHeaders reads
 * App.cacheManager under a key made of URL, login id and caller key. HttpResponseFlowable stores
 * successful responses under the same kind of key, using the Cache-Control max-age.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.view.View;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.ui.MainActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * All members are static, nested classes included, so the class is used without instances.
 */
public abstract class RxHelper {
    /**
     * Process-wide flag set to true by gateOnNetwork each time it shows the no-network toast;
     * nothing in this class clears it.
     */
    public static boolean alertShown = false;

    /**
     * Returns a Function that maps a Boolean availability value to a stream: true passes the given
     * flowable through, and false substitutes a stream that completes at once. With a null
     * context, false yields that stream without a toast and alertShown is left as it was.
     */
    public static Function gateOnNetwork(Context context, Flowable flowable) {
        return new Function<Boolean, Publisher<Object>>() {
            @Override
            public Publisher apply(Boolean aBoolean) {
                if (!aBoolean && context != null) {
                    Alert.showToastMessage(context, context.getString(R.string.alert_network_is_not_connected));
                    alertShown = true;
                }
                // The given flowable is returned only when the network is reported available.
                // Otherwise it is replaced by Flowable.empty().
                return aBoolean ? flowable : Flowable.empty();
            }
        };
    }

    /**
     * Every request built here carries the User-Agent from MainActivity; callers add the method,
     * body and further headers on the returned builder.
     */
    public static Request.Builder newRequestBuilder(Context context, String url) {
        return (new Request.Builder()).url(url).addHeader("User-Agent", MainActivity.USERAGENTSTRING());
    }

    /**
     * The request is only built here, and nothing reaches the network until subscription, when
     * HttpResponseFlowable runs a clone of the call on an io thread. Results arrive on that io
     * thread unless the caller adds observeOn.
     */
    public static Flowable httpGet(Context context, String url) {
        LOG.d(url);
        Request request = newRequestBuilder(context, url)
                .addHeader("X-ClientSupport-UserProfile", "1")
                .build();
        Call call = HttpClient.getClient(context).newCall(request);

        return Flowable.create(new HttpResponseFlowable(context, call), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Flowable.just captures the availability value when this method is called, not when it is
     * subscribed, so resubscribing the same Flowable replays that one reading.
     */
    public static Flowable observeAvailability(Context context) {
        return Flowable.just(Availability.isNetworkAvailable(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the same availability value as observeAvailability and makes the view VISIBLE at
     * subscription; ProgressDisposableSubscriber sets its progress view to GONE on completion or
     * error.
     */
    public static Flowable showViewOnSubscribe(final View view) {
        return Flowable.just(Availability.isNetworkAvailable(view.getContext()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Subscription e) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Passes an empty header map, so postWithHeaders sends only the User-Agent and
     * X-ClientSupport-UserProfile headers, while still honouring enableCache entries in param.
     */
    public static Flowable httpPost(Context context, String url, LinkedHashMap param) {
        return postWithHeaders(context, url, param, new LinkedHashMap());
    }

    /**
     * post方法，封裝加入cache功能在note中
     */
    public static Flowable postFormWithCache(Context context, String url, LinkedHashMap param, String note, String cacheKey) {
        // note is handed to HttpResponseFlowable as its cachedBody, so a non-null note is emitted
        // as the response and the request is not executed. With a null note the request runs, and
        // cacheKey feeds the key under which a content-URL response may be stored.
        LOG.d("post url: " + url);
        OkHttpClient client = HttpClient.getClient(context);
        FormBody.Builder fbuilder = new FormBody.Builder();
        if (param != null) {
            Iterator iterator = param.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                LOG.d("Key = " + ((String) entry.getKey()) + ", Value = " + entry.getValue());
                try {
                    // A null value is sent as an empty string; if adding one entry fails, the
                    // failure is logged and only that entry is left out of the form.
                    fbuilder.add((String) entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        RequestBody formBody = fbuilder.build();
        Call call = client.newCall(newRequestBuilder(context, url).post(formBody).addHeader("X-ClientSupport-UserProfile", "1").build());

        return Flowable.create(new HttpResponseFlowable(context, call, note, cacheKey), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Builds a form POST from param plus every entry of headers, which must be non-null, and
     * decides whether the content-URL endpoint is answered from App.cacheManager. param may carry
     * two control entries, enableCache (a Boolean) and enableCacheKey (a String); they steer
     * caching and are never sent in the form.
     */
    public static Flowable postWithHeaders(Context context, String url, LinkedHashMap param, LinkedHashMap headers) {
        LOG.d("post url: " + url);
        OkHttpClient client = HttpClient.getClient(context);
        FormBody.Builder fbuilder = new FormBody.Builder();
        boolean enableCache = false;
        String enableCacheKey = "";
        // Both reads share one try. A null param, or a value of the wrong type such as enableCache
        // stored as the String "true", throws and leaves the defaults false and "". When the first
        // cast fails, the key is not read at all.
        try {
            enableCache = (boolean) param.getOrDefault("enableCache", false);
            enableCacheKey = (String) param.getOrDefault("enableCacheKey", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (param != null) {
            Iterator iterator = param.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                LOG.d("Key = " + ((String) entry.getKey()) + ", Value = " + entry.getValue());
                // The two control entries are stripped here; all other entries go into the form,
                // with null values sent as empty strings.
                if (!((String) entry.getKey()).equals("enableCache") && !((String) entry.getKey()).equals("enableCacheKey")) {
                    fbuilder.add((String) entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                }
            }
        }
        RequestBody formBody = fbuilder.build();
        Request.Builder builder = newRequestBuilder(context, url).post(formBody);

        builder.addHeader("X-ClientSupport-UserProfile", "1");
        // Caller headers are added, not set, so a name that repeats X-ClientSupport-UserProfile or
        // User-Agent is sent twice.
        Iterator iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder.addHeader((String) entry.getKey(), entry.getValue().toString());
        }

        // The Call is built before the cache decision because HttpResponseFlowable needs one even
        // on a cache hit, where it is never executed.
        Call call = client.newCall(builder.build());

        //如果網址是getContentURL, 則先去暫存找
        if (url.contains("https://scc.ott.hinet.net/api/content_authorization/getContentURL.php")) {
            //先判斷有無開啟cache功能
            if (App.serverStatus != null && "1".equals(App.serverStatus.cacheEnableForGetContentURL) && enableCache) {
                // The lookup key concatenates URL, login id and enableCacheKey: URL U, login "L"
                // and key "K" give "ULK". The store step in HttpResponseFlowable concatenates the
                // request URL, login id and cacheKey the same way, so a later call with the same
                // three parts hits.
                if (App.cacheManager.CacheCheck(url + AccountManager.getLoginId(context) + enableCacheKey)) {//如果暫存中有此url的資料
                    LOG.d("posturl: getcontenturl in cache: " + url);

                    return Flowable.create(new HttpResponseFlowable(context, call, App.cacheManager.CacheGet(url + AccountManager.getLoginId(context) + enableCacheKey), enableCacheKey), BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io());
                } else {//如果沒有暫存資料則直接會上網
                    LOG.d("posturl: getcontenturl directly: " + url);

                    // On a miss the request runs with enableCacheKey, so a successful response can
                    // be stored for the next call.
                    return Flowable.create(new HttpResponseFlowable(context, call, enableCacheKey), BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.io());
                }
            } else {//直接上網
                LOG.d("posturl: getcontenturl directly: " + url);

                // Reading is skipped, but enableCacheKey is still passed, and the store step in
                // HttpResponseFlowable does not check serverStatus or enableCache, so a response
                // can still be cached here.
                return Flowable.create(new HttpResponseFlowable(context, call, enableCacheKey), BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io());
            }

        } else {//直接上網
            // No cacheKey is passed, and the store step checks for the same content-URL substring,
            // so responses from other URLs are not cached.
            return Flowable.create(new HttpResponseFlowable(context, call), BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * Sends param with only the default headers of postWithDefaultHeaders, since no extra headers
     * are given.
     */
    public static Flowable postWithParams(Context context, String url, LinkedHashMap param) {
        return postWithDefaultHeaders(context, url, param, null);
    }

    /**
     * Builds the header map as an anonymous LinkedHashMap subclass whose initializer puts the
     * defaults, then the caller's headers, then X-Nonce and X-Unix-TimeStamp. Because put
     * replaces, a caller header with a default's name overrides it, while the nonce and timestamp,
     * put last, cannot be overridden.
     */
    public static Flowable postWithDefaultHeaders(Context context, String url, LinkedHashMap param, LinkedHashMap headers) {
        return postWithHeaders(context, url, param, new LinkedHashMap() {{
            put("Content-Type", "application/x-www-form-urlencode");
            put("Authorization", "Bearer " + App.watermarkUrl);
            put("X-HamiVideo-App-Id", "android");
            put("X-HamiVideo-App-Ver", App.deviceToken);
            if (headers != null) {
                try {
                    // If copying fails, for example on a null value, the failure is logged and the
                    // copy stops; entries already put are kept.
                    Iterator iterator = headers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        put((String) entry.getKey(), entry.getValue().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // A fresh random UUID for each call of this method; resubscribing the returned
                // Flowable clones the same request and so repeats its nonce.
                put("X-Nonce", UUID.randomUUID().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seconds since the epoch by integer division, e.g. 1234567 ms gives "1234".
            put("X-Unix-TimeStamp", Long.toString(System.currentTimeMillis() / 1000));
        }});
    }

    /**
     * Emits one response body string per subscription. It either executes the call or, when
     * cachedBody is set, replays that body instead. Each subscription executes a fresh clone of
     * the call.
     */
    public static class HttpResponseFlowable implements FlowableOnSubscribe<String> {
        public Call call;
        //string added for caching
        public String cachedBody = null;
        /**
         * Appended to the URL and login id to form the key under which a successful content-URL
         * response is stored; it stays null with the two-argument constructor.
         */
        public String cacheKey = null;
        public Context context = null;

        public HttpResponseFlowable(Context context, Call call) {
            this.call = call;
            this.cachedBody = null;
            this.context = context;
        }

        public HttpResponseFlowable(Context context, Call call, String cacheKey) {
            this.call = call;
            this.cachedBody = null;
            this.cacheKey = cacheKey;
            this.context = context;
        }

        /**
         * Used for cache hits, and postFormWithCache also passes its note here as cachedBody.
         */
        public HttpResponseFlowable(Context context, Call call, String cachedBody, String cacheKey) {
            this.call = call;
            this.cachedBody = cachedBody;
            this.cacheKey = cacheKey;
            this.context = context;
        }

        @Override
        public void subscribe(FlowableEmitter<String> e) {
            if (cachedBody == null) {//如果並非從cache取值, 代表要上網取值
                // try-with-resources closes the response on every path, after the body has been
                // read into a String.
                try (Response response = call.clone().execute()){
                    if (response.isSuccessful()) {

                        Headers responseHeaders = response.headers();

                        // The stored value is local time minus the server Date, e.g. local 10000
                        // ms and server 7000 ms give 3000.
                        try {
                            // Every successful response resets the server clock offset. A missing or
                            // unreadable Date header is ignored.
                            App.lastClearTime = System.currentTimeMillis() - responseHeaders.getDate("Date").getTime();
                        } catch (Exception ex) {
                        }

                        if (response.body() != null) {
                            // string() reads the whole body once; the same String is both cached
                            // and emitted.
                            String responseStr = response.body().string();
                            try {
                                String cacheContrl = responseHeaders.get("Cache-Control");
                                if (cacheContrl != null) {//如果有cache control字串
                                    // Only a header that is exactly max-age=N is used.
                                    // "max-age=300" gives 300, while "max-age=300, private" fails
                                    // parseInt and "no-cache" fails startsWith. In those cases
                                    // nothing is stored, and the body is still emitted after the
                                    // catch.
                                    if (cacheContrl.startsWith("max-age=")) {
                                        int cacheTime = Integer.parseInt(cacheContrl.replace("max-age=", ""));
                                        //only cache getContentUrl
                                        if (response.request().url().toString().contains("https://scc.ott.hinet.net/api/content_authorization/getContentURL.php")) {
                                            // The body must contain the literal "returnCode":"1"
                                            // text; other bodies are emitted but not stored.
                                            if (responseStr.contains("\"returnCode\":\"1\"")) {
                                                // Stored for cacheTime under request URL + login id
                                                // + cacheKey; a null cacheKey is appended as the
                                                // text null.
                                                App.cacheManager.CachePut(response.request().url() + AccountManager.getLoginId(context) + cacheKey, cacheTime, responseStr);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Emission comes after the caching attempt, so a failure while caching
                            // does not stop the result.
                            e.onNext(responseStr);
                        } else {
                            // A successful response without a body ends in an error carrying the
                            // status message.
                            e.onError(new Throwable(response.message()));
                        }
                    } else {
                        // Responses outside the 2xx range become an IOException with the HTTP
                        // status message, and the body is not delivered.
                        if (response.body() != null) {
                            response.body().close();
                        }
                        e.onError(new IOException(response.message()));

                    }
                } catch (Throwable ex) {
                    // Any failure from execute or from reading the body, network errors included,
                    // is delivered through onError.
                    e.onError(ex);
                } finally {
                    try {
                        e.onComplete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {//若從cache取值
                try {
                    // The cached body is emitted synchronously on the subscribing thread, which is
                    // io for the builders above.
                    e.onNext(cachedBody);
                    try {
                        e.onComplete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Subscriber whose onComplete and onError hide the progress view and whose onError may toast
     * the error message; onNext only logs, so using the emitted data needs an override.
     */
    public static class ProgressDisposableSubscriber<T> extends DisposableSubscriber<T> {
        private Context mContext;
        private String mApiName;
        /**
         * Response bodies for which no toast is shown, compared against
         * ResponseException.getResponseBody().
         */
        private List<String> mExclusiveError;
        /**
         * Set to GONE when the stream completes or fails; only the View constructors set it.
         */
        private View mProgressView;

        // whether errors are shown as alerts
        private boolean mShowAlert = false;

        //預設不顯示alert
        public ProgressDisposableSubscriber(Context context) {
            mContext = context;
            mShowAlert = false;
        }

        /**
         * Constructors without a showAlert argument leave mShowAlert false, so errors are logged
         * but not toasted unless SetShowAlert(true) is called before the error.
         */
        public ProgressDisposableSubscriber(View progressView, String apiName) {
            mContext = progressView.getContext();
            mApiName = apiName;
            mProgressView = progressView;
        }

        public ProgressDisposableSubscriber(Context context, String apiName) {
            mContext = context;
            mApiName = apiName;
        }

        public ProgressDisposableSubscriber(Context context, List exclusiveError) {
            mContext = context;
            mExclusiveError = exclusiveError;
        }

        public ProgressDisposableSubscriber(View progressView, List exclusiveError) {
            mContext = progressView.getContext();
            mProgressView = progressView;
            mExclusiveError = exclusiveError;
        }

        public ProgressDisposableSubscriber(Context context, String apiName, List exclusiveError) {
            mContext = context;
            mApiName = apiName;
            mExclusiveError = exclusiveError;
        }

        public ProgressDisposableSubscriber(View progressView, String apiName, List exclusiveError) {
            mContext = progressView.getContext();
            mProgressView = progressView;
            mApiName = apiName;
            mExclusiveError = exclusiveError;
        }

        /**
         * Takes effect only if called before onError runs.
         */
        public void SetShowAlert(Boolean show) {
            mShowAlert = show;
        }

        //以下建構子加入顯示alert view的條件
        public ProgressDisposableSubscriber(Context context, boolean showAlert) {
            mContext = context;
            mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(Context context, String apiName, boolean showAlert) {
            mContext = context;
            mApiName = apiName;
            mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(View progressView, String apiName, boolean showAlert) {
            mContext = progressView.getContext();
            mApiName = apiName;
            mProgressView = progressView;
            mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(Context context, List exclusiveError, boolean showAlert) {
            mContext = context;
            mExclusiveError = exclusiveError;
            mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(Context context, String apiName, List exclusiveError, boolean showAlert) {
            mContext = context;
            mApiName = apiName;
            mExclusiveError = exclusiveError;
            mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(View progressView, String apiName, List exclusiveError, boolean showAlert) {
            mContext = progressView.getContext();
            mProgressView = progressView;
            mApiName = apiName;
            mExclusiveError = exclusiveError;
            mShowAlert = showAlert;
        }

        @Override
        public void onComplete() {
            try {
                // mApiName is null for constructors without apiName, so the log then reads "null
                // onComplete()".
                LOG.d(mApiName + " onComplete()");
                if (mProgressView != null) {
                    mProgressView.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable t) {
            try {
                LOG.e(mApiName + " onError(): " + t.getMessage());
                if (mProgressView != null) {
                    mProgressView.setVisibility(View.GONE);
                }

                // An error whose ResponseException body is listed in mExclusiveError suppresses
                // the toast; the field itself is cleared, so it stays false for this subscriber
                // afterwards.
                if (mExclusiveError != null && t instanceof ResponseException
                        && mExclusiveError.contains(((ResponseException) t).getResponseBody())) {
                    mShowAlert = false;
                }

                // The toast shows t.getMessage(), e.g. the HTTP status message from
                // HttpResponseFlowable for a response outside the 2xx range.
                if (mShowAlert && mContext != null) {
                    String message = t.getMessage();
                    Alert.showToastMessage(mContext, message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onNext(T t) {
            // Items are dropped here; any use of the emitted body needs an override in a subclass.
            LOG.d(mApiName + " onNext(skip by code)");
        }
    }
}
