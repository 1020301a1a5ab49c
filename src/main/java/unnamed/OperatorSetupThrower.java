package unnamed;

import org.spongycastle.operator.OperatorCreationException;

/**
 * Thrower of OperatorCreationException when setting up an operator.
 */
public final class OperatorSetupThrower {

    /** 
     * Throws OperatorCreationException with a message containing the provided cause. 
     * 
     * @param cause This provides a {@link Throwable} when throwing the {@link OperatorCreationException}.
     */
    public static void throwOperatorSetupFailure(final Throwable cause) throws OperatorCreationException {
        // The cause appears twice: its text in the message and as the chained cause; null gives
        // "exception on setup: null".
        throw new OperatorCreationException("exception on setup: " + cause, cause);
    }
}
