/*
 * Wraps cause in an unchecked RuntimeException and throws it.
 */
package unnamed;

public final class RuntimeWrapper {
    public static void raise(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
