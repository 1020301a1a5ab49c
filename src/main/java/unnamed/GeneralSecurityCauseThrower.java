package unnamed;

import java.security.GeneralSecurityException;

/**
 * Thrower of GeneralSecurityException from a message and a cause.
 */
public final class GeneralSecurityCauseThrower {

    /** Throws GeneralSecurityException with a message and a cause, without declaring it. */
    public static void throwGeneralSecurityWithCause(String message, Throwable e) {
        // The checked exception leaves undeclared; callers can catch it by type only if their try
        // also declares it.
        throw sneakyThrow(new GeneralSecurityException(message, e));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
