/*
 * Throws cling's UnsupportedDataException whose text ends with cause, keeping cause attached and
 * passing message as its third argument.
 */
package unnamed;

import org.fourthline.cling.model.UnsupportedDataException;

public final class UnsupportedPayloadRaiser {
    public static void raise(Throwable cause, Object message) {
        throw new UnsupportedDataException("Can't transform message payload: " + cause, cause, message);
    }
}
