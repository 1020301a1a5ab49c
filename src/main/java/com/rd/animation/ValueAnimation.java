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

    /**
     * Field letters do not follow getter letters: b() fills g, c() fills e, d() fills b, e() fills
     * d, f() fills h, g() fills f and h() fills c. Keep each pair matched when editing.
     */
    private ColorAnimation a;
    private DropAnimation g;
    private FillAnimation e;
    private ScaleAnimation b;
    private SlideAnimation d;
    private WormAnimation c;
    private ThinWormAnimation f;
    private SwapAnimation h;

    private UpdateListener i;

    /**
     * The listener may be null. It is passed unchanged to every animation created later, so they
     * all report to the same listener.
     */
    public ValueAnimation(@Nullable UpdateListener listener) {
        i = listener;
    }

    /**
     * Gets the {@link ColorAnimation} instance, creating it on first use.
     */
    @NonNull
    public ColorAnimation a() {
        if (a == null) {
            a = new ColorAnimation(i);
        }
        return a;
    }

    /**
     * Gets the {@link DropAnimation} instance, creating it on first use.
     */
    @NonNull
    public DropAnimation b() {
        if (g == null) {
            g = new DropAnimation(i);
        }
        return g;
    }

    /**
     * Gets the {@link FillAnimation} instance, creating it on first use.
     */
    @NonNull
    public FillAnimation c() {
        if (e == null) {
            e = new FillAnimation(i);
        }
        return e;
    }

    /**
     * Gets the {@link ScaleAnimation} instance, creating it on first use.
     */
    @NonNull
    public ScaleAnimation d() {
        if (b == null) {
            b = new ScaleAnimation(i);
        }
        return b;
    }

    /**
     * Gets the {@link SlideAnimation} instance, creating it on first use.
     */
    @NonNull
    public SlideAnimation e() {
        if (d == null) {
            d = new SlideAnimation(i);
        }
        return d;
    }

    /**
     * Gets the SwapAnimation instance, creating it on first use. Later calls return that same
     * instance.
     */
    @NonNull
    public SwapAnimation f() {
        if (h == null) {
            h = new SwapAnimation(i);
        }
        return h;
    }

    /**
     * Gets the ThinWormAnimation instance, creating it on first use. Later calls return that same
     * instance.
     */
    @NonNull
    public ThinWormAnimation g() {
        if (f == null) {
            f = new ThinWormAnimation(i);
        }
        return f;
    }

    /**
     * Gets the {@link WormAnimation} instance, creating it on first use.
     */
    @NonNull
    public WormAnimation h() {
        if (c == null) {
            c = new WormAnimation(i);
        }
        return c;
    }
}
