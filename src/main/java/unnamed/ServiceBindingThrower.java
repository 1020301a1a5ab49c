package unnamed;

import org.fourthline.cling.binding.LocalServiceBindingException;

/**
 * Thrower of LocalServiceBindingException from given string argument.
 */
public final class ServiceBindingThrower {

    /** Throws LocalServiceBindingException with a custom message. */
    public static void throwLocalServiceBinding(String unsupportedInputType, Object arg) {
        // arg is appended via String.valueOf, so null prints "null"; no separator is added.
        throw new LocalServiceBindingException(new StringBuilder(unsupportedInputType).append(arg).toString());
    }
}
