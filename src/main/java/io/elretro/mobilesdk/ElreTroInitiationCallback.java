package io.elretro.mobilesdk;

/**
 * A callback used to receive the result for initiating an ad.
 * @param <T> the type of the initiated ad
 */
@FunctionalInterface
public interface ElreTroInitiationCallback<T> {

    /**
     * Called when the initialization request for an ad is completed.
     * @param result the ad result of the initialization request
     * @param error the error if the initialization request is failed
     */
    void onInitiationResult(T result, Throwable error);
}
