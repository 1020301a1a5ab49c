/*
 * Throws IllegalArgumentException whose message is prefix directly followed by detail's string
 * form.
 */
package unnamed;

public final class IllegalArgumentMessageRaiser {
    public static void raise(String prefix, Object detail) {
        String message = new StringBuilder(prefix).append(detail).toString();
        throw new IllegalArgumentException(message);
    }
}
