package unnamed;

import org.spongycastle.crypto.tls.TlsFatalAlert;

/**
 * Thrower of TlsFatalAlert from an alert description narrowed to a short.
 */
public final class TlsAlertThrower {

    /**
     * The cast keeps the low 16 bits, e.g. 70000 becomes 4464.
     */
    public static void throwTlsFatalAlert(int alertDescription) throws TlsFatalAlert {
        throw new TlsFatalAlert((short) alertDescription);
    }
}
