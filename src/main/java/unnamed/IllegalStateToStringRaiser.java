/*
 * Throws IllegalStateException of prefix plus value.toString(), which fails with
 * NullPointerException if value is null.
 */
package unnamed;

public final class IllegalStateToStringRaiser {
    public static void raise(String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value.toString()).toString();
        throw new IllegalStateException(message);
    }
}
