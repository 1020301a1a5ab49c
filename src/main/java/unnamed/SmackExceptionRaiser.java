/*
 * Throws the checked SmackException with the given message, declared by raise.
 */
package unnamed;

import org.jivesoftware.smack.SmackException;

public final class SmackExceptionRaiser {
    public static void raise(String message) throws SmackException {
        throw new SmackException(message);
    }
}
