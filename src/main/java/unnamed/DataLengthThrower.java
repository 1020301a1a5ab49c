package unnamed;

import org.spongycastle.crypto.DataLengthException;

/**
 * Thrower of DataLengthException from a message.
 */
public final class DataLengthThrower {

    /** Throws DataLengthException with the provided message. */
    public static void throwDataLength(String message) {
        // The message is passed unchanged; nothing is added to it.
        throw new DataLengthException(message);
    }
}
