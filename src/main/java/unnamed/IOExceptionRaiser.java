/*
 * Throws IOException whose message is prefix followed by value in decimal, with no separator.
 */
package unnamed;

import java.io.IOException;

public final class IOExceptionRaiser {
    public static void raise(String prefix, int value) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(value).toString());
    }
}
