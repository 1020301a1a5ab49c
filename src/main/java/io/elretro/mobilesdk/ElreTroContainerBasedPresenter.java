/*
 * Presents an ad inside a ViewGroup the caller supplies and tracks viewability with an
 * ElreTroAdViewableTracker. The tracker calls sendViewableEvent once the view has been visible
 * long enough. Release stops the tracker and removes the view from the container before the base
 * class clears the view.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Objects;

abstract class ElreTroContainerBasedPresenter extends ElreTroAbstractAdPresenter {

    private final ViewGroup container;

    private ElreTroAdViewableTracker viewableTracker;

    protected ElreTroContainerBasedPresenter(Activity activity, ViewGroup container, ElreTroAdSessionListener listener) {
        super(activity, listener);
        Objects.requireNonNull(container, "container can not be null");
        this.container = container;
    }

    @Override
    protected void releaseResources() {
        if (this.viewableTracker != null) {
            this.viewableTracker.stop();
        }
        // Must run before super.releaseResources, which sets the ad view to null; removeView needs
        // that view.
        removeAdView();
        super.releaseResources();
    }

    @Override
    protected void startViewableTracking() {
        // Builds a new tracker on each call; show lets presentAd run at most once for each
        // presenter.
        this.viewableTracker = new ElreTroAdViewableTracker(getAdView(), this::sendViewableEvent);
        this.viewableTracker.start();
    }

    protected ViewGroup getContainer() {
        return container;
    }

    protected void removeAdView() {
        container.removeView(getAdView());
    }
}
