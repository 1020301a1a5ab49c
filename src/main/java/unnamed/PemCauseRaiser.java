/*
 * Throws spongycastle PEMException of prefix plus cause.toString() with cause attached, and a null
 * cause throws NullPointerException first.
 */
package unnamed;

import org.spongycastle.openssl.PEMException;

public final class PemCauseRaiser {
    public static void raise(String prefix, Exception cause) throws PEMException {
        throw new PEMException(new StringBuilder(prefix).append(cause.toString()).toString(), cause);
    }
}
