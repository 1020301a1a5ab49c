/*
 * Throws spongycastle ExtCertPathValidatorException carrying the message, cause, certificate path
 * and index passed in, and raise makes no checks of its own.
 */
package unnamed;

import java.security.cert.CertPath;

import org.spongycastle.jce.exception.ExtCertPathValidatorException;

public final class ExtCertPathRaiser {
    public static void raise(String message, Throwable cause, CertPath path, int index) throws ExtCertPathValidatorException {
        throw new ExtCertPathValidatorException(message, cause, path, index);
    }
}
