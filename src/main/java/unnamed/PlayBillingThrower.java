package unnamed;

import com.google.android.gms.internal.play_billing.zzfq;

/**
 * Thrower of zzfq carrying the provided message.
 */
public final class PlayBillingThrower {

    /**
     * sneakyThrow lets the zzfq leave without a throws clause, whether or not it is checked.
     */
    public static void throwPlayBillingError(String errorMsg) {
        throw sneakyThrow(new zzfq(errorMsg));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
