package unnamed;

import org.spongycastle.crypto.DataLengthException;

/**
 * Thrower of DataLengthException from a message, an int and an object.
 */
public final class DataLengthDetailThrower {

    /** Throws DataLengthException with the given message, int and object. */
    public static void throwDataLengthDetail(String message, int inExclusiveOffset, Object outExclusiveOffset) {
        // The int and object follow message with no separators, e.g. "in ", 4 and "/2" give "in
        // 4/2".
        throw new DataLengthException(
                new StringBuilder(message).append(inExclusiveOffset).append(outExclusiveOffset).toString());
    }
}
