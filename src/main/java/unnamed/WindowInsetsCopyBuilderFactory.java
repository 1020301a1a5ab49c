/*
 * Returns a WindowInsets.Builder initialized from previousInsets, so values not changed carry
 * over.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCopyBuilderFactory {
    public static WindowInsets.Builder newBuilder(WindowInsets previousInsets) {
        return new WindowInsets.Builder(previousInsets);
    }
}
