package unnamed;

import org.fourthline.cling.model.types.InvalidValueException;

/**
 * Thrower of InvalidValueException from string descriptor of value.
 */
public final class InvalidValueThrower {

    /**
     * Throws InvalidValueException with a provided descriptor.
     */
    public static void throwInvalidValue(String string, Object o) {
        // o is appended via String.valueOf with no separator, so null prints "null".
        throw new InvalidValueException(new StringBuilder(string).append(o).toString());
    }
}
