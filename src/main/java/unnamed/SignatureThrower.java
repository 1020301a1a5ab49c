package unnamed;

import java.security.SignatureException;

/**
 * Creates a {@link SignatureException}.
 */
public final class SignatureThrower {

    /**
     * Throws a {@link SignatureException}.
     */
    public static void throwSignatureException(Object o) throws SignatureException {
        // A null o throws NullPointerException from toString() instead.
        throw new SignatureException(o.toString());
    }
}
