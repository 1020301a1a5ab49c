/*
 * Throws IllegalArgumentException of value then expectedType concatenated, and a null operand
 * prints as "null".
 */
package unnamed;

public final class IllegalArgumentConcatRaiser {
    public static void raise(Object value, Object expectedType) {
        String message = "" + value + expectedType;
        throw new IllegalArgumentException(message.toString());
    }
}
