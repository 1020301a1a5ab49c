/*
 * Throws EACIOException whose message is "malformed data: " followed by maskKey, keeping cause
 * attached for the stack trace.
 */
package unnamed;

import org.spongycastle.eac.EACIOException;

public final class EacIoExceptionRaiser {
    public static void raise(Object maskKey, Throwable cause) throws EACIOException {
        String message = "malformed data: " + maskKey;
        throw new EACIOException(message, cause);
    }
}
