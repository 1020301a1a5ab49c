/*
 * Throws Gson's JsonSyntaxException whose message joins prefix, the int value, text and detail in
 * that order.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

public final class JsonSyntaxRaiser {
    public static void raise(String prefix, int value, Object text, Object detail) {
        String message = new StringBuilder(prefix).append(value).append(text).append(detail).toString();
        throw new JsonSyntaxException(message);
    }
}
