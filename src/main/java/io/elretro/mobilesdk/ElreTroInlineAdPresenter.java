/*
 * Lays out an inline ad in a placeholder and, when the options carry a framer, scales the ad up so
 * it covers that framer. layoutAd shows the container, sizes the ad view from getScaledSize,
 * checks the result against the framer and subscribes to the framer's layout changes. A later
 * width or height change reruns the sizing through updateAspectFill. getZoomFactor and fillFramer
 * both read the framer's current size in dp, so they depend on it having been laid out.
 * releaseResources drops the layout listener and the ad space's tracker entry before the base
 * class cleans up.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

class ElreTroInlineAdPresenter extends ElreTroContainerBasedPresenter implements View.OnLayoutChangeListener {
    private final ElreTroInlineAdOptions options;
    private final ElreTroDuplicatedOccurrence duplicatedOccurrence;

    ElreTroInlineAdPresenter(Activity activity, ViewGroup placeholder, ElreTroInlineAdOptions options) {
        super(activity, placeholder, options.getSessionListener());
        this.options = options;
        // Tracker built from this activity and placeholder; releaseResources removes the ad space
        // from it.
        this.duplicatedOccurrence = new ElreTroDuplicatedOccurrence(activity, placeholder);
    }

    /**
     * Runs only in aspect-fill mode: it recomputes the scaled size from the framer's new
     * dimensions, applies it to the view and then the ad, and reports any overflow.
     */
    private void updateAspectFill() {
        if (options.isAspectFill()) {
            final ElreTroAdSpace.Size adSize = prepareAdSize();
            getAdView().resizeAd(adSize);
            fillFramer(adSize);
        }
    }

    /**
     * Both sides are multiplied by getZoomFactor and rounded, so an ad of 320x50 with zoom 2.0
     * becomes 640x100.
     */
    ElreTroAdSpace.Size getScaledSize() {
        // in aspect fill mode the ad size is scaled up by the zoom factor
        final ElreTroAdSpace.Size adSize = getAdSpace().getSize();
        if (options.isAuto()) { return adSize; }

        final float zoomFactor = getZoomFactor();
        final int width = Math.round(zoomFactor * adSize.getWidth());
        final int height = Math.round(zoomFactor * adSize.getHeight());
        return new ElreTroAdSpace.Size(width, height);
    }

    ElreTroAdSpace.Size prepareAdSize() {
        final ElreTroAdSpace.Size scaledSize = getScaledSize();
        getAdView().resize(scaledSize, false, false);
        return scaledSize;
    }

    @Override
    protected void releaseResources() {
        duplicatedOccurrence.removeFromSessions(getAdSpace());
        if (options.getFramer() != null) {
            options.getFramer().removeOnLayoutChangeListener(this);
        }
        super.releaseResources();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height triggers resizing; a move that keeps the size does not.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            Logger.log("framer size changed, try to aspect fill framer again");
            updateAspectFill();
        }
    }

    @Override
    protected void layoutAd() {
        getContainer().setVisibility(View.VISIBLE);
        final ElreTroAdSpace.Size adSize = prepareAdSize();
        if (options.isAspectFill()) { fillFramer(adSize); }
        // Subscribes after the first sizing so later framer size changes reach onLayoutChange;
        // releaseResources removes this registration.
        if (options.getFramer() != null) { options.getFramer().addOnLayoutChangeListener(this); }
    }

    void fillFramer(ElreTroAdSpace.Size adSize) {
        final View framerView = options.getFramer();
        // Framer pixels are converted to dp, the same unit getZoomFactor uses for this comparison.
        final int framerWidth = ElreTroViewHelper.toDp(framerView.getWidth());
        final int framerHeight = ElreTroViewHelper.toDp(framerView.getHeight());
        final ElreTroAdSpace.Size framerSize = new ElreTroAdSpace.Size(framerWidth, framerHeight);
        Logger.log("preferred size %s, framer size: %s", adSize.format(), framerSize.format());
        // Oversize is only reported, not corrected: with ad 640x100 and framer 360x100, the
        // listener gets both sizes.
        if (adSize.getWidth() > framerWidth || adSize.getHeight() > framerHeight) {
            getSessionListener().onAdSizeChanged(adSize, framerSize);
            Logger.log(String.format("aspect fill size %s oversizing framer %s", adSize.format(), framerSize.format()));
        }
    }

    float getZoomFactor() {
        if (options.isAuto()) { return 1.0f; }
        // the larger of the framer-to-ad ratios, never below 1.0
        final ElreTroAdSpace.Size adSize = getAdSpace().getSize();
        final int framerWidth = ElreTroViewHelper.toDp(options.getFramer().getWidth());
        final int framerHeight = ElreTroViewHelper.toDp(options.getFramer().getHeight());
        // A framer of 360x100 over an ad of 320x50 gives ratios 1.125 and 2.0, so the zoom is 2.0.
        // Taking the larger ratio makes the ad cover both framer sides, which is why the other
        // side can overflow. A framer smaller on both sides gives 1.0.
        return Math.max(
                Math.max(1.0f, (float) framerWidth / adSize.getWidth()),
                Math.max(1.0f, (float) framerHeight / adSize.getHeight())
        );
    }
}
