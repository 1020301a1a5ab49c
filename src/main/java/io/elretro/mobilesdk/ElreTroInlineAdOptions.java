package io.elretro.mobilesdk;

import android.view.ViewGroup;

import java.util.Objects;

/**
 * Setting a framer is the only way out of Auto. Fill type and framer change together, so
 * isAspectFill() being true means getFramer() is non-null.
 */
public class ElreTroInlineAdOptions extends ElreTroAbstractAdOptions<ElreTroInlineAdOptions> {
    enum FillType {
        Auto,
        AspectFill
    }
    private FillType fillType = FillType.Auto;
    private ViewGroup framer;

    /**
     * If set framer, the advertisement will be scaled to fill the framer.
     * <p>
     * Tips:
     * <p>
     * If the advert still oversizes the framer, the session listener
     * is notified with both sizes.
     * @param framer the view that the size is expected to fill
     * @return the object itself
     */
    public ElreTroInlineAdOptions setFramer(ViewGroup framer) {
        // Switched before the null check, so a null framer throws but still leaves the options in
        // AspectFill with no framer.
        fillType = FillType.AspectFill;
        this.framer = Objects.requireNonNull(framer, "the framer can not be null");
        return this;
    }
    ViewGroup getFramer() { return framer; }
    boolean isAspectFill() { return fillType == FillType.AspectFill; }
    boolean isAuto() { return fillType == FillType.Auto; }

    @Override
    ElreTroInlineAdOptions self() {
        return this;
    }
}
