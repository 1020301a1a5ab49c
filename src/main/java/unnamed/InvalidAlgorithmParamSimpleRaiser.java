/*
 * Throws InvalidAlgorithmParameterException with message unchanged, and because T is inferred as
 * RuntimeException, the erased cast lets it pass undeclared.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class InvalidAlgorithmParamSimpleRaiser {
    public static void raise(String message) {
        throw rethrow(new InvalidAlgorithmParameterException(message));
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
