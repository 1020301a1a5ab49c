/*
 * Throws cling's InvalidHeaderException with the given message unchanged.
 */
package unnamed;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

public final class InvalidHeaderRaiser {
    public static void raise(String message) {
        throw new InvalidHeaderException(message);
    }
}
