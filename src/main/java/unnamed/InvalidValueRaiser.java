/*
 * Throws cling's InvalidValueException whose message is prefix followed by the long value in
 * decimal.
 */
package unnamed;

import org.fourthline.cling.model.types.InvalidValueException;

public final class InvalidValueRaiser {
    public static void raise(String prefix, long value) {
        throw new InvalidValueException(new StringBuilder(prefix).append(value).toString());
    }
}
