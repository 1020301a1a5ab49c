/*
 * Wraps a content signer failure in a checked OperatorStreamException that names the signer and
 * keeps the cause.
 */
package unnamed;

import org.spongycastle.operator.OperatorStreamException;

/**
 * Creates a {@link OperatorStreamException}.
 */
public final class StreamSignerThrower {

    /**
     * Throws a {@link OperatorStreamException}.
     */
    public static void throwOperatorStreamException(Object signer, Throwable cause) throws OperatorStreamException {
        // Concatenation renders a null signer as the text null rather than failing.
        throw new OperatorStreamException("exception in content signer: " + signer, cause);
    }
}
