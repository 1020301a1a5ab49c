/*
 * Throws IllegalArgumentException whose message is value's text followed by expectedType's text.
 */
package unnamed;

public final class IllegalArgumentPairRaiser {
    public static void raise(Object value, Object expectedType) {
        throw new IllegalArgumentException("" + value + expectedType);
    }
}
