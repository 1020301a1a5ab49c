/*
 * Throws IllegalStateException with the given message unchanged.
 */
package unnamed;

public final class IllegalStateSimpleRaiser {
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
