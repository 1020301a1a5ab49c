package unnamed;

import com.google.android.gms.internal.ads.zzgzh;

/**
 * Thrower of zzgzh carrying a message from the given String.
 */
public final class MessageExceptionThrower {

    /** Throws zzgzh with the given String, without declaring it. */
    public static void throwMessageException(String message) {
        // sneakyThrow never returns; the throw here only tells the compiler this path ends.
        throw sneakyThrow(new zzgzh(message));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and unchecked, so the object propagates as is.
        throw (T) thrown;
    }
}
