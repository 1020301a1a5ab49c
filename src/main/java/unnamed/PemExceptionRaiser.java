/*
 * Throws spongycastle PEMException whose message is prefix followed by detail, attaching cause
 * without adding its text.
 */
package unnamed;

import org.spongycastle.openssl.PEMException;

public final class PemExceptionRaiser {
    public static void raise(String prefix, Object detail, Exception cause) throws PEMException {
        String message = new StringBuilder(prefix).append(detail).toString();
        throw new PEMException(message, cause);
    }
}
