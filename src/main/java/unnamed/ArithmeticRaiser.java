/*
 * Always throws an unchecked ArithmeticException with the given message, so raise never returns.
 */
package unnamed;

public final class ArithmeticRaiser {
    public static void raise(String message) {
        throw new ArithmeticException(message);
    }
}
