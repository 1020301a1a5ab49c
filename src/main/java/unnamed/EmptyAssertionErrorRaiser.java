/*
 * Throws an AssertionError with no detail message, so raise never returns.
 */
package unnamed;

public final class EmptyAssertionErrorRaiser {
    public static void raise() {
        throw new AssertionError();
    }
}
