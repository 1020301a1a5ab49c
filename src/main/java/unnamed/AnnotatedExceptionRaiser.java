/*
 * Throws a spongycastle AnnotatedException carrying the given message and cause, so raise never
 * returns normally.
 */
package unnamed;

import org.spongycastle.jce.provider.AnnotatedException;

public final class AnnotatedExceptionRaiser {
    public static void raise(String message, Throwable cause) throws AnnotatedException {
        throw new AnnotatedException(message, cause);
    }
}
