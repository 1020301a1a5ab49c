package unnamed;

import org.spongycastle.cert.ocsp.OCSPException;

/**
 * Thrower of OCSPException from an exception message and nested exception.
 */
public final class OcspThrower {

    /** Throws OCSPException with the given String followed by the cause. */
    public static void throwOcspException(String message, Throwable e) throws OCSPException {
        // The cause is appended to the message as text and also chained.
        throw new OCSPException(new StringBuilder(message).append(e).toString(), e);
    }
}
