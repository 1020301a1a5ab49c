/*
 * Throws cling's LocalServiceBindingException whose message is prefix directly followed by value's
 * string form.
 */
package unnamed;

import org.fourthline.cling.binding.LocalServiceBindingException;

public final class LocalServiceBindingRaiser {
    public static void raise(String prefix, Object value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new LocalServiceBindingException(message);
    }
}
