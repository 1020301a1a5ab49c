/*
 * Presents a floating ad. Layout makes the view visible with a top bar, places it at the parent's
 * right edge and centres it vertically, then shows the close button and enables dragging.
 * Viewability is a single check one second after presentation. Once the ad is shown, dispose is
 * ignored. Release also clears the duplicate-space entry and clears the static currentInstance
 * when it points to this presenter.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Timer;

class ElreTroFloatingAdPresenter extends ElreTroAbstractAdPresenter {

    /**
     * A weak reference, so this static field does not keep a presenter reachable; releaseResources
     * clears it only when it refers to this presenter.
     */
    private static WeakReference<ElreTroFloatingAdPresenter> currentInstance;

    private Timer viewableTimer;

    private boolean cancelled = false;

    /**
     * helper for cleaning up duplicated status
     */
    private final ElreTroDuplicatedOccurrence duplicateOccurrence;

    ElreTroFloatingAdPresenter(Activity activity,
                              ElreTroDuplicatedOccurrence.ViewSupplier viewSupplier,
                              ElreTroAdSessionListener listener) {

        super(activity, listener);
        this.duplicateOccurrence = new ElreTroDuplicatedOccurrence(activity, viewSupplier);
    }

    private void sendViewableIfShown() {
        if (isShown()) {
            sendViewableEvent();
        }
    }

    @Override
    public void dispose() {
        // Unlike the base class, a shown floating ad is not released by dispose, for example on a
        // later no-fill.
        if (isShown()) {
            return;
        }
        super.dispose();
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // getAdSpace may return null, which removeFromSessions ignores.
        duplicateOccurrence.removeFromSessions(getAdSpace());
        ElreTroTimerHelper.cancelTimer(this.viewableTimer);
        if (ElreTroFloatingAdPresenter.currentInstance != null) {
            if (ElreTroFloatingAdPresenter.currentInstance.get() == this) {
                ElreTroFloatingAdPresenter.currentInstance = null;
            }
        }
    }

    @Override
    protected void layoutAd() {
        ElreTroAdView adView = getAdView();
        ElreTroAdSpace.Size adSpaceSize = getAdSpace().getSize();
        adView.setVisibility(View.VISIBLE);
        adView.resize(adSpaceSize, true, false);
        if (adView.getParent() instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) adView.getParent();
            // With a parent 1080 px wide and toPx(320) equal to 960, x is 120, flush with the
            // right edge. y centres the ad height without counting the bar.
            adView.setX(container.getWidth() - ElreTroViewHelper.toPx(adSpaceSize.getWidth()));
            adView.setY((container.getHeight() - ElreTroViewHelper.toPx(adSpaceSize.getHeight())) / 2f);
        }
        adView.showCloseButton();
        adView.enableDragging(getAdSpace());
    }

    @Override
    protected void startViewableTracking() {
        viewableTimer = new Timer("ElreTroMobileSDK::floatingAd::viewableTimer", false);
        // Fires once, after 1000 ms, and sends the event only if the ad has been shown.
        viewableTimer.schedule(ElreTroTimerHelper.toTimerTask(this::sendViewableIfShown), 1000);
    }
}
