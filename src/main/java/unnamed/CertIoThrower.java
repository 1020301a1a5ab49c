package unnamed;

import org.spongycastle.cert.CertIOException;

/**
 * Thrower of CertIOException from message and cause.
 */
public final class CertIoThrower {

    /**
     * Throws a {@link CertIOException} with the given message, object and cause.
     */
    public static void throwCertIoException(String message, Object o, Throwable e) throws CertIOException {
        // The message is message then o; e is chained as the cause, not printed.
        throw new CertIOException(new StringBuilder(message).append(o).toString(), e);
    }
}
