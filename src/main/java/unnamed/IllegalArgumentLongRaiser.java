/*
 * Throws IllegalArgumentException of prefix followed by the long value, so "bad size: " and 4096
 * give "bad size: 4096".
 */
package unnamed;

public final class IllegalArgumentLongRaiser {
    public static void raise(String prefix, long value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }
}
