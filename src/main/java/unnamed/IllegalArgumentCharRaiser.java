/*
 * Throws IllegalArgumentException of prefix, value and ch as a char, and the cast keeps the low 16
 * bits, so 65 appends 'A'.
 */
package unnamed;

public final class IllegalArgumentCharRaiser {
    public static void raise(String prefix, Object value, int ch) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append((char) ch).toString());
    }
}
