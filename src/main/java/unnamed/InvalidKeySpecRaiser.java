/*
 * Throws InvalidKeySpecException naming spec between "Unknown key specification: " and a final
 * period.
 */
package unnamed;

import java.security.spec.InvalidKeySpecException;

public final class InvalidKeySpecRaiser {
    public static void raise(Object spec) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("Unknown key specification: " + spec + ".");
    }
}
