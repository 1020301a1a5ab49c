/*
 * Throws CertificateParsingException whose message is prefix followed by detail, and a null detail
 * appends the text null.
 */
package unnamed;

import java.security.cert.CertificateParsingException;

public final class CertificateParsingRaiser {
    public static void raise(String prefix, Object detail) throws CertificateParsingException {
        throw new CertificateParsingException(new StringBuilder(prefix).append(detail).toString());
    }
}
