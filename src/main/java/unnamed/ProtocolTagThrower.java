package unnamed;

import com.google.android.gms.internal.ads.zzgzg;

/**
 * Thrower of zzgzg carrying the message "Protocol message tag had invalid wire type.".
 */
public final class ProtocolTagThrower {

    /**
     * The message is fixed; sneakyThrow lets the zzgzg leave without a throws clause.
     */
    public static void throwInvalidWireType() {
        throw sneakyThrow(new zzgzg("Protocol message tag had invalid wire type."));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the object propagates unchanged.
        throw (T) thrown;
    }
}
