/*
 * Throws IllegalStateException whose message is value's text followed by expectedType's, with null
 * shown as "null".
 */
package unnamed;

public final class IllegalStateConcatRaiser {
    public static void raise(Object value, Object expectedType) {
        String message = "" + value + expectedType;
        throw new IllegalStateException(message);
    }
}
