package com.rd.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lazily creates the animations, all reporting to the same {@link UpdateListener}.
 */
public class ValueAnimation {
    /**
     * Callback notified when an animation updates its values.
     */
    public interface UpdateListener {

        void a(int first, int second);

        void b(int first, int second, int third);

        void c(int first, int second);

        void d(int first, int second, int third);

        void e(int first);

        void f(int first, int second, int third, int fourth);

        void g(int first, int second, int third, int fourth, int fifth, int sixth);

        void h(int first);
    }

    private ColorAnimation colorAnimation;
    private DropAnimation dropAnimation;
    private FillAnimation fillAnimation;
    private ScaleAnimation scaleAnimation;
    private SlideAnimation slideAnimation;
    private WormAnimation wormAnimation;
    private ThinWormAnimation thinWormAnimation;
    private SwapAnimation swapAnimation;

    private UpdateListener updateListener;

    /**
     * The listener may be null. It is passed unchanged to every animation created later, so they
     * all report to the same listener.
     */
    public ValueAnimation(@Nullable UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Gets the {@link ColorAnimation} instance, creating it on first use.
     */
    @NonNull
    public ColorAnimation color() {
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(updateListener);
        }
        return colorAnimation;
    }

    /**
     * Gets the {@link DropAnimation} instance, creating it on first use.
     */
    @NonNull
    public DropAnimation drop() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimation(updateListener);
        }
        return dropAnimation;
    }

    /**
     * Gets the {@link FillAnimation} instance, creating it on first use.
     */
    @NonNull
    public FillAnimation fill() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimation(updateListener);
        }
        return fillAnimation;
    }

    /**
     * Gets the {@link ScaleAnimation} instance, creating it on first use.
     */
    @NonNull
    public ScaleAnimation scale() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(updateListener);
        }
        return scaleAnimation;
    }

    /**
     * Gets the {@link SlideAnimation} instance, creating it on first use.
     */
    @NonNull
    public SlideAnimation slide() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimation(updateListener);
        }
        return slideAnimation;
    }

    /**
     * Gets the SwapAnimation instance, creating it on first use. Later calls return that same
     * instance.
     */
    @NonNull
    public SwapAnimation swap() {
        if (swapAnimation == null) {
            swapAnimation = new SwapAnimation(updateListener);
        }
        return swapAnimation;
    }

    /**
     * Gets the ThinWormAnimation instance, creating it on first use. Later calls return that same
     * instance.
     */
    @NonNull
    public ThinWormAnimation thinWorm() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new ThinWormAnimation(updateListener);
        }
        return thinWormAnimation;
    }

    /**
     * Gets the {@link WormAnimation} instance, creating it on first use.
     */
    @NonNull
    public WormAnimation worm() {
        if (wormAnimation == null) {
            wormAnimation = new WormAnimation(updateListener);
        }
        return wormAnimation;
    }
}
