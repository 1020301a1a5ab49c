package unnamed;

import java.security.InvalidKeyException;

/**
 * Thrower of InvalidKeyException from detail message String.
 */
public final class InvalidKeyThrower {

    /**
     * Throws InvalidKeyException with a provided message, without declaring it.
     */
    public static void throwInvalidKey(String message) {
        // InvalidKeyException is checked; sneakyThrow lets it leave this method, which declares no
        // throws clause.
        throw sneakyThrow(new InvalidKeyException(message));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
