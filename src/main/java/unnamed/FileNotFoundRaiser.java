/*
 * Throws FileNotFoundException whose message is prefix directly followed by detail, with no
 * separator added between them.
 */
package unnamed;

import java.io.FileNotFoundException;

public final class FileNotFoundRaiser {
    public static void raise(String prefix, Object detail) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(detail).toString());
    }
}
