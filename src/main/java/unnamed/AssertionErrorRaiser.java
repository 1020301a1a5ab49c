/*
 * Throws an AssertionError built from detail, and if detail is a Throwable, AssertionError also
 * uses it as the cause.
 */
package unnamed;

public final class AssertionErrorRaiser {
    public static void raise(Object detail) {
        throw new AssertionError(detail);
    }
}
