/*
 * Throws InvalidParameterSpecException carrying the given message unchanged, a checked exception
 * that raise declares.
 */
package unnamed;

import java.security.spec.InvalidParameterSpecException;

public final class InvalidParameterSpecRaiser {
    public static void raise(String message) throws InvalidParameterSpecException {
        throw new InvalidParameterSpecException(message);
    }
}
