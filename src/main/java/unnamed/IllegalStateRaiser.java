/*
 * Throws IllegalStateException of prefix plus the int value in decimal.
 */
package unnamed;

public final class IllegalStateRaiser {
    public static void raise(String prefix, int value) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }
}
