package unnamed;

import org.spongycastle.tsp.TSPException;

/**
 * Thrower of TSPException from an exception message and nested exception.
 */
public final class TspExceptionThrower {

    /** Throws TSPException with the given String followed by the cause. */
    public static void throwTspException(String message, Throwable e) throws TSPException {
        // The cause is both appended to the message as text and attached as the cause.
        throw new TSPException(new StringBuilder(message).append(e).toString(), e);
    }
}
