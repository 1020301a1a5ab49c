package unnamed;

/**
 * Thrower of NumberFormatException from a string.
 */
public final class NumberFormatThrower {

    /** Throws NumberFormatException with a custom message. */
    public static void throwNumberFormat(String string, Object value) {
        // value follows string with no separator; null prints "null".
        throw new NumberFormatException(new StringBuilder(string).append(value).toString());
    }
}
