package unnamed;

import java.security.GeneralSecurityException;

/**
 * Thrower of GeneralSecurityException from a string message.
 */
public final class GeneralSecurityThrower {

    /** Throws GeneralSecurityException with a message, without declaring it. */
    public static void throwGeneralSecurity(String message) {
        // GeneralSecurityException is checked; sneakyThrow lets it leave this method, which
        // declares no throws clause.
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
