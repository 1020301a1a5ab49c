/*
 * Throws zzwe with a message joining prefix, errorCode, errorDescription and label in that order.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzwe;

public final class ServiceExceptionRaiser {
    public static void raise(String prefix, int errorCode, Object errorDescription, Object label) {
        String message = new StringBuilder(prefix).append(errorCode).append(errorDescription).append(label).toString();
        throw new zzwe(message);
    }
}
