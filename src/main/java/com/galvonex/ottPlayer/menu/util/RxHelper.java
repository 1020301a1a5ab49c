/*
 * Wraps OkHttp GET and POST requests, button click throttling and availability checks as RxJava
 * streams, and adds subscribers that hide a progress view and alert on errors. The pieces chain
 * together: an availability Flowable emits one boolean, applyIfAvailable maps it to a request
 * Flowable or to an empty one, and a ProgressDisposableSubscriber consumes the result. get and
 * post only build a Call. HttpResponseFlowable executes a clone of it on the io scheduler for each
 * subscription. network(View) shows the progress view on subscribe, and the subscribers hide it
 * again on completion or error.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Utility for RxJava.
 */

public class RxHelper {

    /**
     * Window in seconds for button. With clicks at 0s, 1s and 3.5s, throttleFirst lets through the
     * 0s and 3.5s clicks and drops the 1s click.
     */
    private static final int THROTTLE_TIME = 3;

    /**
     * New an okhttp call and returns {@link Flowable}.
     */
    public static Flowable<String> get(Context context, String url) {
        // Building the Call sends nothing yet. The request runs only when the returned Flowable is
        // subscribed, and again on each new subscription.
        Call call = HttpClient.newInstance(context).newCall(
                new Request.Builder()
                        .url(url)
                        .addHeader("User-Agent", HttpClient.USERAGENTSTRING())
                        .addHeader("X-ClientSupport-UserProfile", "1")
                        .build()
        );

        // BUFFER cannot grow past one item, because the source emits at most one string.
        // subscribeOn(io) moves the blocking execute off the calling thread. Results arrive on an
        // io thread unless the caller adds observeOn.
        return Flowable.create(new HttpResponseFlowable(call), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * New an okhttp call and returns {@link Flowable}.
     */
    public static Flowable<String> post(Context context, String url, LinkedHashMap<String, Object> params) {
        LOG.d("post url: " + url);

        // A LinkedHashMap keeps insertion order, so form fields are encoded in the order the
        // caller put them.
        OkHttpClient okHttpClient = HttpClient.newInstance(context);
        FormBody.Builder builder = new FormBody.Builder();
        // A null map yields a form body with no fields. A null value is sent as an empty string.
        if (params != null ){
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                LOG.d("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // Non-string values are sent as their toString result, so an Integer 5 becomes the
                // field value "5".
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        Call call = okHttpClient.newCall(
                new Request.Builder()
                        .url(url)
                        .post(builder.build())
                        .addHeader("User-Agent", HttpClient.USERAGENTSTRING())
                        .addHeader("X-ClientSupport-UserProfile", "1")
                        .build()
        );

        return Flowable.create(new HttpResponseFlowable(call), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Throttle a button clicking.
     *
     * @param button target
     * @return {@link Observable}
     */
    public static Observable<Object> button(View button) {
        // Click listeners are registered and events delivered on the main thread, as view
        // callbacks require.
        return RxView.clicks(button)
                .throttleFirst(THROTTLE_TIME, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Boolean> playServices(Context context) {
        // Flowable.just takes a value already computed, so the check runs once, when this method
        // is called, not at subscription. Every later subscriber receives that same result.
        return Flowable.just(Availability.playServices(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Boolean> network(final View view) {
        // The availability result is computed now, as in playServices. doOnSubscribe makes the
        // view visible as a progress indicator when the chain is subscribed. A
        // ProgressDisposableSubscriber built with the same view hides it again.
        return Flowable.just(Availability.network(view.getContext()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (null != view) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Same eager check as the View overload, but no view is shown.
     */
    public static Flowable<Boolean> network(Context context) {
        return Flowable.just(Availability.network(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Emitter source for a Flowable that yields at most one string: the body of a successful
     * response.
     */
    public static class HttpResponseFlowable implements FlowableOnSubscribe<String> {

        /**
         * Template call. It is only cloned, never executed itself.
         */
        private Call call;

        public HttpResponseFlowable(Call call) {
            this.call = call;
        }

        /**
         * Runs the request synchronously on the subscribing thread, so each subscription blocks
         * until OkHttp returns. Each subscription executes a fresh clone of the call.
         */
        @Override
        public void subscribe(FlowableEmitter e) throws Exception {
            try {
                // An OkHttp Call can be executed only once. Without the clone, a second
                // subscription would fail with an already-executed error.
                Response response = call.clone().execute();
                if (response.isSuccessful()) {
                    // Reading the body as a string consumes it and closes the response.
                    e.onNext(response.body().string());
                } else {
                    // For a non-2xx reply, the status reason phrase becomes the error message, for
                    // example "Not Found" for a 404. Subscribers match this text against exclusive
                    // errors and show it in alerts.
                    String message = response.message();
                    response.close();
                    e.onError(new Throwable(message));
                }
            } catch (Throwable t) {
                e.onError(t);
            } finally {
                // Runs after onError as well, but the emitter ignores terminal events after the
                // first. Subscribers see onNext then onComplete on success, or only onError on
                // failure.
                e.onComplete();
            }
        }
    }

    /**
     * Passing a null context means an unavailable result never shows an alert.
     */
    public static <T> Function<Boolean, Publisher<T>> applyIfAvailable(Flowable<T> target) {
        return applyIfAvailable(null, target);
    }

    /**
     * Meant for flatMap after an availability Flowable. True maps to target, false maps to an
     * empty Flowable. The empty Flowable completes at once, so a ProgressDisposableSubscriber gets
     * only onComplete and hides its progress view.
     */
    public static <T> Function<Boolean, Publisher<T>> applyIfAvailable(final Context context, final Flowable<T> target) {
        return new Function<Boolean, Publisher<T>>() {
            @Override
            public Publisher<T> apply(Boolean available) throws Exception {
                if (!available && null != context) {
                    Alert.show(context, context.getString(com.galvonex.ottPlayer.menu.R.string.alert_network_is_not_connected));
                }
                return available ? target : Flowable.empty();
            }
        };
    }


        /**
         * Zip variant for two requests. zip pairs items by position, so two one-item request
         * Flowables yield one combined item, and an error in either source ends the whole stream
         * with that error. The sources are subscribed only when the returned Flowable is.
         */
        public static <T1, T2, R> Function<Boolean, Flowable<R>> applyIfAvailable(final Context context,
                                                                              final Publisher<? extends T1> source1,
                                                                              final Publisher<? extends T2> source2,
                                                                              final BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new Function<Boolean, Flowable<R>>() {
            @Override
            public Flowable<R> apply(Boolean available) throws Exception {
                if (!available && null != context) {
                    Alert.show(context, context.getString(com.galvonex.ottPlayer.menu.R.string.alert_network_is_not_connected));
                }
                return available ? Flowable.zip(source1, source2, zipper) : Flowable.empty();
            }
        };
    }


    /**
     * Terminal subscriber that logs each event, hides an optional progress view when the stream
     * ends, and alerts the error message. The overloaded constructors cover combinations of
     * context or view, name, exclusive errors and alert flag. View constructors take the context
     * from the view.
     */
    public static class ProgressDisposableSubscriber<T> extends DisposableSubscriber<T> {

        private Context mContext;
        private View mProgressView;
        /**
         * Used only as a prefix in log lines. When unset it prints as "null".
         */
        private String mApiName;
        /**
         * Error messages compared exactly, with List.contains, against Throwable.getMessage() to
         * suppress the alert.
         */
        private List<String> mExclusiveError;
        /**
         * Defaults to true, so an alert appears unless a constructor turns it off.
         */
        private boolean mShowAlert = true;

        public ProgressDisposableSubscriber() {
        }

        public ProgressDisposableSubscriber(Context context) {
            this.mContext = context;
        }

        public ProgressDisposableSubscriber(View progressView) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
        }

        public ProgressDisposableSubscriber(Context context, String apiName) {
            this.mContext = context;
            this.mApiName = apiName;
        }

        public ProgressDisposableSubscriber(View progressView, String apiName) {
            this.mContext = progressView.getContext();
            this.mApiName = apiName;
            this.mProgressView = progressView;
        }


        public ProgressDisposableSubscriber(Context context, List<String> exclusiveError) {
            this.mContext = context;
            this.mExclusiveError = exclusiveError;
        }
        public ProgressDisposableSubscriber(View progressView, List<String> exclusiveError) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mExclusiveError = exclusiveError;
        }
        public ProgressDisposableSubscriber(Context context, String apiName, List<String> exclusiveError) {
            this.mContext = context;
            this.mApiName = apiName;
            this.mExclusiveError = exclusiveError;
        }
        public ProgressDisposableSubscriber(View progressView, String apiName, List<String> exclusiveError) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mApiName = apiName;
            this.mExclusiveError = exclusiveError;
        }

        public ProgressDisposableSubscriber(Context context, boolean showAlert) {
            this.mContext = context;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(View progressView, boolean showAlert) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(Context context, String apiName, boolean showAlert) {
            this.mContext = context;
            this.mApiName = apiName;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(View progressView, String apiName, boolean showAlert) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mApiName = apiName;
            this.mShowAlert = showAlert;
        }

        public ProgressDisposableSubscriber(Context context, List<String> exclusiveError, boolean showAlert) {
            this.mContext = context;
            this.mExclusiveError = exclusiveError;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(View progressView, List<String> exclusiveError, boolean showAlert) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mExclusiveError = exclusiveError;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(Context context, String apiName, List<String> exclusiveError, boolean showAlert) {
            this.mContext = context;
            this.mApiName = apiName;
            this.mExclusiveError = exclusiveError;
            this.mShowAlert = showAlert;
        }
        public ProgressDisposableSubscriber(View progressView, String apiName, List<String> exclusiveError, boolean showAlert) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mApiName = apiName;
            this.mExclusiveError = exclusiveError;
            this.mShowAlert = showAlert;
        }



        @Override
        public void onComplete() {
            LOG.d(mApiName + " onComplete()");
            // Hides the view that network(View) showed on subscribe.
            if (null != mProgressView) {
                mProgressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable t) {
            LOG.e(mApiName + " onError(): " + t.getMessage());
            if (null != mProgressView) {
                mProgressView.setVisibility(View.GONE);
            }
            // errors listed as exclusive are not shown to the user
            if (null != mExclusiveError && mExclusiveError.contains(t.getMessage())) {
                // Clears the flag on this instance only. A subscriber terminates once, so no later
                // event reads it.
                mShowAlert = false;
            }
            // Without a context, for example from the no-argument constructor, the error is only
            // logged.
            if (this.mShowAlert && null != mContext) {
                Alert.show(mContext, t.getMessage());
            }
        }

        @Override
        public void onNext(T t) {
            // Only logs the item through its toString. Nothing else is done with the value here.
            LOG.d(mApiName + " onNext(" + t + ")");
        }


    }

    /**
     * Single counterpart of ProgressDisposableSubscriber, without an API name or exclusive errors.
     * onSuccess and onError are its terminal events, and each hides the progress view.
     */
    public static class ProgressSingleObserver<T> implements SingleObserver<T> {

        private Context mContext;
        private View mProgressView;
        private boolean mShowAlert = true;

        public ProgressSingleObserver() {
        }

        public ProgressSingleObserver(Context context) {
            this.mContext = context;
        }

        public ProgressSingleObserver(View progressView) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
        }


        public ProgressSingleObserver(View progressView, boolean showAlert) {
            this.mContext = progressView.getContext();
            this.mProgressView = progressView;
            this.mShowAlert = showAlert;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The Disposable is logged but not stored, so this observer cannot cancel the Single
            // itself.
            LOG.d("onSubscribe(" + d + ")");
        }

        @Override
        public void onSuccess(T t) {
            LOG.d("onSuccess(" + t + ")");
            if (null != mProgressView) {
                mProgressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(Throwable t) {
            LOG.e("onError(): " + t.getMessage());
            if (null != mProgressView) {
                mProgressView.setVisibility(View.GONE);
            }
            // The alert shows for every error while mShowAlert is true and a context is present.
            // This class has no exclusion list.
            if (this.mShowAlert && null != mContext) {
                Alert.show(mContext, t.getMessage());
            }
        }

    }

}
