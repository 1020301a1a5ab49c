/*
 * Throws IllegalStateException whose message is message followed by detail's string form.
 */
package unnamed;

public final class IllegalStateStringRaiser {
    public static void raise(String message, Object detail) {
        throw new IllegalStateException(new StringBuilder(message).append(detail).toString().toString());
    }
}
