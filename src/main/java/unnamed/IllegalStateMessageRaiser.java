/*
 * Throws IllegalStateException whose message is prefix followed directly by value.
 */
package unnamed;

public final class IllegalStateMessageRaiser {
    public static void raise(String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }
}
