/*
 * Throws IllegalArgumentException of prefix, then value, then a double quote, so prefix 'bad "'
 * and value x read 'bad "x"'.
 */
package unnamed;

public final class IllegalArgumentQuoteRaiser {
    public static void raise(String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value).append('"').toString();
        throw new IllegalArgumentException(message.toString());
    }
}
