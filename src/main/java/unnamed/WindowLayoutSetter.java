package unnamed;

import android.view.WindowManager;

/**
 * Sets the layoutInDisplayCutoutMode of a given {@link WindowManager.LayoutParams}.
 */
public abstract class WindowLayoutSetter {

    /**
     * Sets the layoutInDisplayCutoutMode of the given {@link WindowManager.LayoutParams}.
     */
    public static void setLayoutInDisplayCutoutMode(
            WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        // Stored as given with no range check; a null params throws NullPointerException.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
