/*
 * Converts between px and dp with the system display metrics and estimates how much of a view is
 * on screen. getVisiblePercent first asks the view's accessibility node whether it is visible to
 * the user. It then checks whether a later sibling covers over half of it. Only then does it
 * divide the part of its global visible rect inside the screen by its measured area.
 * isVisibleEnough combines that ratio with View.isShown and a caller threshold. A hidden or
 * covered view, or a failure while querying accessibility, yields 0.
 */
package io.elretro.mobilesdk;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import logging.Logger;

class ElreTroViewHelper {

    /**
     * Only siblings after the view in the same parent are checked, since they draw above it. The
     * first visible one whose visible rect intersects decides the result: an overlap of 6000 over
     * an area of 10000 gives 0.6, so true. A parent that is not a ViewGroup, or no intersecting
     * sibling, gives false.
     */
    private static boolean isCoveredByOtherView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            final float area = view.getMeasuredWidth() * view.getMeasuredHeight();
            final Rect viewLocation = new Rect();
            view.getGlobalVisibleRect(viewLocation);
            final ViewGroup parent = (ViewGroup) view.getParent();
            final int viewPosition = parent.indexOfChild(view);
            final Rect location = new Rect();
            Logger.log("subsiding count: %d", parent.getChildCount());
            // find views above the view
            for (int i = viewPosition + 1; i < parent.getChildCount(); ++i) {
                final View child = parent.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(location) && Rect.intersects(viewLocation, location)) {
                    final float overlapArea = intersectionArea(viewLocation, location);
                    float percent = overlapArea / area;
                    Logger.log("view overlapped by another view: %s", ElreTroViewHelper.describe(child));
                    Logger.log("overlapped percent: %f", percent);

                    return percent > 0.5F;
                }
            }
        }
        return false;
    }

    /**
     * The ratio must be strictly above minVisibleRatio; a null view gives false instead of
     * throwing.
     */
    public static boolean isVisibleEnough(View view, float minVisibleRatio) {
        return (view != null && view.isShown() && ElreTroViewHelper.getVisiblePercent(view) > minVisibleRatio);
    }

    private static float intersectionArea(final Rect r1, final Rect r2) {
        final int left = Math.max(r1.left, r2.left);
        final int top = Math.max(r1.top, r2.top);
        final int right = Math.min(r1.right, r2.right);
        final int bottom = Math.min(r1.bottom, r2.bottom);
        final int rectWidth = right - left;
        final int rectHeight = bottom - top;
        // Disjoint rectangles give a negative width or height and count as 0. For (0,0,100,100)
        // and (50,50,150,150) the overlap is 50x50 = 2500.
        if (rectWidth < 0 || rectHeight < 0) { return 0; }
        final int area = rectWidth * rectHeight;

        return area;
    }

    public static String describe(View view) {
        return ElreTroStringHelper.toIdentityString(view);
    }

    public static int toDp(int px) {
        // Divides by the system display density. At density 2.75, 330 px gives 120 dp.
        return Math.round((float) px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of toDp, scaling by density through TypedValue: at density 2.75, 120 dp gives 330
     * px.
     */
    public static int toPx(int dp) {
        return Math.round(
                TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics()
        ));
    }

    public static float getVisiblePercent(View view) {
        Logger.log("check visible rect for view: %s", describe(view));
        try {
            // The node is recycled on both paths. Any exception here, including one from the
            // view's accessibility hook, makes the view count as invisible.
            AccessibilityNodeInfo accessibilityNodeInfo = AccessibilityNodeInfo.obtain();
            view.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
            if (!accessibilityNodeInfo.isVisibleToUser()) {
                accessibilityNodeInfo.recycle();
                Logger.log("view (%s) not visible", describe(view));
                return 0;
            }
            accessibilityNodeInfo.recycle();
        } catch (Throwable ignore) {
            return 0;
        }

        if (isCoveredByOtherView(view)) {
            Logger.log("view (%s) is covered by another view", describe(view));
            return 0;
        }

        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        // The visible rect is clipped to a full-screen rect in pixels. A view measured 1080x300
        // with 1080x150 of it on screen gives a ratio of 0.5.
        final int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int deviceHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        final Rect inDeviceRect = new Rect(0,0, deviceWidth, deviceHeight);
        final float visibleArea = intersectionArea(viewRect, inDeviceRect);
        final float totalArea = view.getMeasuredWidth() * view.getMeasuredHeight();
        float ratio = visibleArea / totalArea;
        Logger.log("view's width: %d, height: %d", view.getMeasuredWidth(), view.getMeasuredHeight());
        Logger.log("global visible rect: %s at screen: %s", viewRect, inDeviceRect);
        Logger.log("global visible rect area: %f, total: %f, percent: %f", visibleArea, totalArea, ratio);

        return ratio;
    }
}
