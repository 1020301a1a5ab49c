/*
 * Throws IOException from prefix plus value.toString(), and unlike append(Object) this fails with
 * NullPointerException when value is null.
 */
package unnamed;

import java.io.IOException;

public final class IOExceptionToStringRaiser {
    public static void raise(String prefix, Object value) throws IOException {
        String message = new StringBuilder(prefix).append(value.toString()).toString();
        throw new IOException(message);
    }
}
