/*
 * Throws an unchecked ClassCastException with no message, so raise never returns normally.
 */
package unnamed;

public final class ClassCastRaiser {
    public static void raise() {
        throw new ClassCastException();
    }
}
