/*
 * Hosts the ad's web view in a container together with a touch area and a close button. It passes
 * native events to the page by running JavaScript functions in the web view and only logs each
 * script's result. The notify and resizeAd methods read their arguments on the calling thread and
 * post the script to the main thread. resize sets pixel sizes for optional 30-unit bars, and
 * enableDragging lets the touch area move the whole view, clamped inside its parent.
 */
package io.elretro.mobilesdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import common.SdkLog;

class ElreTroAdView extends RelativeLayout {

    /**
     * Read once, when the class loads, from the production environment.
     */
    private static final String environmentUrl = ElreTroMobileSDKEnv.production.getUrl();

    private View container;

    private View touchArea;

    private Button closeButton;

    private WebView webView;

    protected ElreTroAdView() {
        super(null);
    }

    private static void logResizeResult(String r) {
        SdkLog.debug("evaluate resizeElreTroAdToFitAppView result: %s", r);
    }

    private void runResizeScript(ElreTroAdSpace.Size adSpaceSize) {
        // Both numbers are quoted, so the page receives strings. Size 320 x 50 gives
        // resizeElreTroAdToFitAppView('320', '50').
        String fmt = "resizeElreTroAdToFitAppView('%d', '%d')";
        String script = String.format(fmt, adSpaceSize.getWidth(), adSpaceSize.getHeight());
        webView.evaluateJavascript(script, ElreTroAdView::logResizeResult);
    }

    private static void logTimeoutResult(String r) {
        SdkLog.debug("evaluate fireElreTroTimeoutEvent result: %s", r);
    }

    private void fireTimeoutEvent(String sessionId, String adSpaceId) {
        // Values are inserted as they are between single quotes, so session abc in space s1 gives
        // fireElreTroTimeoutEvent('abc', 's1').
        String script = String.format("fireElreTroTimeoutEvent('%s', '%s')", sessionId, adSpaceId);
        webView.evaluateJavascript(script, ElreTroAdView::logTimeoutResult);
    }

    private static void logViewableResult(String r) {
        SdkLog.debug("evaluate fireElreTroViewableEvent result: %s", r);
    }

    private void fireViewableEvent(String sessionId, String adSpaceId) {
        String script = String.format("fireElreTroViewableEvent('%s', '%s')", sessionId, adSpaceId);
        webView.evaluateJavascript(script, ElreTroAdView::logViewableResult);
    }

    void enableDragging(ElreTroAdSpace adSpace) {
        ElreTroAdViewMover viewMover = new ElreTroAdViewMover(this, adSpace);
        // The new mover replaces any earlier touch listener on the touch area.
        touchArea.setOnTouchListener(viewMover);
    }

    // each shown bar takes 30 units above or below the web view
    void resize(ElreTroAdSpace.Size adSpaceSize, boolean showTopBar, boolean showBottomBar) {
        // The margins are set only when the web view carries RelativeLayout params; the container
        // is resized either way.
        if (webView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams webViewWrapperLayoutParams = (LayoutParams) webView.getLayoutParams();
            int top = ElreTroViewHelper.toPx(showTopBar ? 30 : 0);
            int bottom = ElreTroViewHelper.toPx(showBottomBar ? 30 : 0);
            webViewWrapperLayoutParams.topMargin = top;
            webViewWrapperLayoutParams.bottomMargin = bottom;
            webView.setLayoutParams(webViewWrapperLayoutParams);
        }

        ViewGroup.LayoutParams l = container.getLayoutParams();
        int w = ElreTroViewHelper.toPx(adSpaceSize.getWidth());
        // The bar heights are added before conversion. For example, 320 x 50 with only the top bar
        // gives toPx(320) wide and toPx(80) high.
        int h = ElreTroViewHelper.toPx(
                adSpaceSize.getHeight() + (showTopBar ? 30 : 0) +
                        (showBottomBar ? 30 : 0));

        SdkLog.debug("resize to %d x %d", w, h);
        l.width = w;
        l.height = h;
        container.setLayoutParams(l);
    }

    void resizeAd(ElreTroAdSpace.Size adSpaceSize) {
        ElreTroThreadHelper.runOnMainThread(() -> {
            runResizeScript(adSpaceSize);
        });
    }

    void notifyTimeout(ElreTroAdSession session) {
        String sessionId = session.getSessionId();
        // Read now, on the calling thread, so the posted script uses these values.
        String adSpaceId = session.getAdSpace().getId();
        ElreTroThreadHelper.runOnMainThread(() -> {
            fireTimeoutEvent(sessionId, adSpaceId);
        });
    }

    void notifyViewable(ElreTroAdSession session) {
        String sessionId = session.getSessionId();
        String adSpaceId = session.getAdSpace().getId();
        ElreTroThreadHelper.runOnMainThread(() -> {
            fireViewableEvent(sessionId, adSpaceId);
        });
    }

    void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    private static class ElreTroAdViewMover implements OnTouchListener {

        private final ElreTroAdView adView;
        private final ElreTroAdSpace adSpace;
        private float downX;
        private float downY;

        ElreTroAdViewMover(ElreTroAdView adView, ElreTroAdSpace adSpace) {
            this.adView = adView;
            this.adSpace = adSpace;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            SdkLog.debug("touch event: %s", event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the press point, which later moves measure against.
                    this.downX = event.getX();
                    this.downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float offsetX = event.getX() - downX;
                    float offsetY = event.getY() - downY;
                    ViewGroup parentView = (ViewGroup) adView.getParent();
                    ElreTroAdSpace.Size size = adSpace.getSize();
                    // Keeps the whole view inside the parent: with a parent 1080 px wide and
                    // toPx(320) equal to 960, maxLeft is 120, so x stays between 0 and 120.
                    float maxLeft = parentView.getWidth() - ElreTroViewHelper.toPx(size.getWidth());
                    // The extra 30 units leave room for one bar when limiting how far down the
                    // view can move.
                    float maxTop = parentView.getHeight() - ElreTroViewHelper.toPx(size.getHeight() + 30);
                    float x = Math.min(Math.max(0, adView.getX() + offsetX), maxLeft);
                    float y = Math.min(Math.max(0, adView.getY() + offsetY), maxTop);
                    adView.setX(x);
                    adView.setY(y);
                    break;
                case MotionEvent.ACTION_UP:
                    // Reports a click on release, as Android expects of touch listeners that take
                    // taps.
                    v.performClick();
                    break;
            }
            // Every event, including moves, is also given to the web view and its result is
            // returned, so the page still gets taps.
            return adView.webView.onTouchEvent(event);
        }
    }
}
