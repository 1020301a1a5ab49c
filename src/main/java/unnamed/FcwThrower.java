package unnamed;

import com.google.android.gms.internal.ads.zzfcw;

/**
 * Thrower of {@link zzfcw} wrapping a cause.
 */
public final class FcwThrower {

    /** Throws {@link zzfcw} with the given cause. */
    public static void throwFcw(Throwable cause) throws zzfcw {
        // Only the cause is given; no message text is added here.
        throw new zzfcw(cause);
    }
}
