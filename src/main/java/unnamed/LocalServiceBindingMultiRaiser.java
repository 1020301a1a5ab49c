/*
 * Throws cling's LocalServiceBindingException with prefix, fields, modifiers and rawType appended
 * in order, and each null argument appears as "null".
 */
package unnamed;

import org.fourthline.cling.binding.LocalServiceBindingException;

public final class LocalServiceBindingMultiRaiser {
    public static void raise(String prefix, Object fields, Object modifiers, Object rawType) {
        String message = new StringBuilder(prefix).append(fields).append(modifiers).append(rawType).toString();
        throw new LocalServiceBindingException(message);
    }
}
