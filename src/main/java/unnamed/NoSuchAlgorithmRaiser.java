/*
 * Throws NoSuchAlgorithmException whose message is prefix followed by detail, a checked exception
 * that raise declares.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

public final class NoSuchAlgorithmRaiser {
    public static void raise(String prefix, Object detail) throws NoSuchAlgorithmException {
        throw new NoSuchAlgorithmException(new StringBuilder(prefix).append(detail).toString());
    }
}
