/*
 * Throws IllegalStateException whose message is prefix, value and expectedType appended in that
 * order.
 */
package unnamed;

public final class IllegalStateConcatMessageRaiser {
    public static void raise(String prefix, Object value, Object expectedType) {
        String message = new StringBuilder(prefix).append(value).append(expectedType).toString();
        throw new IllegalStateException(message.toString());
    }
}
