/*
 * Throws IOException whose message joins prefix, the int value and detail in that order, so "size
 * ", 5 and " bytes" give "size 5 bytes".
 */
package unnamed;

import java.io.IOException;

public final class IOExceptionDetailRaiser {
    public static void raise(String prefix, int value, Object detail) throws IOException {
        String message = new StringBuilder(prefix).append(value).append(detail).toString();
        throw new IOException(message);
    }
}
