/*
 * Throws IllegalArgumentException whose message is prefix, count in decimal, then type, with no
 * separators.
 */
package unnamed;

public final class IllegalArgumentIntRaiser {
    public static void raise(String prefix, int count, Object type) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(count).append(type).toString());
    }
}
