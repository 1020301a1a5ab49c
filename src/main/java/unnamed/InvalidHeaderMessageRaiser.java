/*
 * Throws cling's InvalidHeaderException whose message is prefix followed by suffix, and raise
 * declares no checked exception.
 */
package unnamed;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

public final class InvalidHeaderMessageRaiser {
    public static void raise(String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(suffix).toString();
        throw new InvalidHeaderException(message);
    }
}
