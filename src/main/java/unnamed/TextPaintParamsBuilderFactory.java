/*
 * Returns a PrecomputedText.Params.Builder seeded from the given TextPaint, leaving further
 * settings to the caller.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextPaintParamsBuilderFactory {
    public static PrecomputedText.Params.Builder newBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
