/*
 * Throws RuntimeException with detail.toString() as its message, and a null detail fails with
 * NullPointerException.
 */
package unnamed;

public final class RuntimeStringRaiser {
    public static void raise(Object detail) {
        throw new RuntimeException(detail.toString());
    }
}
