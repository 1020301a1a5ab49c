/*
 * Throws spongycastle InvalidCipherTextException with the given message, a checked exception that
 * raise declares.
 */
package unnamed;

import org.spongycastle.crypto.InvalidCipherTextException;

public final class InvalidCipherTextRaiser {
    public static void raise(String message) throws InvalidCipherTextException {
        throw new InvalidCipherTextException(message);
    }
}
