/*
 * Throws InvalidAlgorithmParameterException of prefix plus value, and rethrow's erased cast lets
 * this checked exception leave raise undeclared.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class InvalidAlgorithmParamRaiser {
    public static void raise(String prefix, int value) {
        // rethrow never returns, and its RuntimeException return type only lets raise write throw.
        throw rethrow(new InvalidAlgorithmParameterException(new StringBuilder(prefix).append(value).toString()));
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
