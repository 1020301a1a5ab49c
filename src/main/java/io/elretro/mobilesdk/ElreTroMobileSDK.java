package io.elretro.mobilesdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The endpoint class of Advertising SDK
 */
public class ElreTroMobileSDK {
    /**
     * Static single-thread pool shared by every ad, so all requests run one at a time in
     * submission order.
     */
    private static final ExecutorService executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Request floating advert
     * @param spotId the spot ID
     * @param activity where request advert in
     * @param configurer for additional options
     * @return an instance of ElreTroAd
     */
    public static ElreTroAd createFloatingAd(String spotId,
                                            final Activity activity,
                                            final ElreTroAdConfigurer<ElreTroFloatingAdOptions> configurer) {
        final ElreTroFloatingAdOptions options = new ElreTroFloatingAdOptions();
        // The configurer runs synchronously before the presenter exists, so the session listener
        // it sets is the one the presenter receives.
        configurer.configure(options);
        final ElreTroFloatingAdPresenter presenter = new ElreTroFloatingAdPresenter(activity, new ElreTroFloatingAdContainer(activity), options.getSessionListener());
        // The request is wrapped in a lambda, so creating the ad sends nothing by itself.
        return ElreTroAd.create(presenter, () -> requestFloatingAd(spotId, presenter, activity, options));
    }

    /**
     * Request inline advert
     * @param spotId the spot ID
     * @param activity where request advert in
     * @param placeholder a ViewGroup for advert to render
     * @param configurer for additional options
     * @return an instance of ElreTroAd
     */
    public static ElreTroAd createInlineAd(String spotId,
                                                     Activity activity,
                                                     ViewGroup placeholder,
                                                     ElreTroAdConfigurer<ElreTroInlineAdOptions> configurer) {
        ElreTroInlineAdOptions options = new ElreTroInlineAdOptions();
        configurer.configure(options);
        final ElreTroInlineAdPresenter presenter = new ElreTroInlineAdPresenter(activity, placeholder, options);
        return ElreTroAd.create(presenter, () -> requestInlineAd(spotId, presenter, activity, options));
    }

    /**
     * Close the advert
     * @param ad the instance created when advert was being requested previously
     */
    public static void closeAd(ElreTroAd ad) {
        // A null ad is ignored rather than throwing.
        if (ad != null) { ad.close(); }
    }

    private static void requestFloatingAd(String spotId, ElreTroFloatingAdPresenter presenter, Activity activity, ElreTroFloatingAdOptions options) {
        // Only the application context reaches the worker thread, not the activity itself.
        submitRequest(spotId, "appFloatingAd", presenter, activity.getApplicationContext(), options.getInitiationCallback());
    }

    private static void requestInlineAd(String spotId, ElreTroInlineAdPresenter presenter, Activity activity, ElreTroInlineAdOptions options) {
        submitRequest(spotId, "appInlineBanner", presenter, activity.getApplicationContext(), options.getInitiationCallback());
    }

    /**
     * A failure is reported as a null result together with the error.
     */
    private static void notifyFailure(ElreTroInitiationCallback callback, Throwable error) {
        callback.onInitiationResult(null, error);
    }

    private static void initiateOrFail(String spotId, String spotType, ElreTroInitiationCallback callback, ElreTroAdPresenter presenter, Context context) {
        try {
            // requireInitiated() always throws, so the failure is always reported
            requireInitiated();
            throw null;
        } catch (Throwable error) {
            // Whatever is thrown is delivered on the main thread, never on the executor thread.
            ElreTroThreadHelper.runOnMainThread(() -> notifyFailure(callback, error));
        }
    }

    /**
     * Declared to return the SDK but always throws, so callers never get a value.
     */
    private static ElreTroMobileSDK requireInitiated() {
        throw new IllegalStateException("please call the initiate() method first");
    }

    private static void submitRequest(String spotId, String spotType, ElreTroAdPresenter presenter, Context context, ElreTroInitiationCallback<ElreTroAdSpace> callback) {
        // Checked on the caller's thread, so a missing callback throws here at once instead of
        // being lost inside the executor task.
        Objects.requireNonNull(callback, "must provide the callback");
        executor.submit(() -> { initiateOrFail(spotId, spotType, callback, presenter, context); });
    }
}
