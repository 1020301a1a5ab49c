/*
 * Throws IllegalArgumentException wrapping cause, whose message becomes the cause's toString when
 * cause is non-null.
 */
package unnamed;

public final class IllegalArgumentCauseRaiser {
    public static void raise(Throwable cause) {
        throw new IllegalArgumentException(cause);
    }
}
