package unnamed;

import org.spongycastle.jce.provider.AnnotatedException;

/**
 * Creates a {@link AnnotatedException}.
 */
public final class AnnotatedThrower {

    /**
     * Throws a {@link AnnotatedException}.
     */
    public static void throwAnnotated(String message) throws AnnotatedException {
        // Checked and declared; the message passes unchanged with no cause.
        throw new AnnotatedException(message);
    }
}
