package unnamed;

/**
 * Thrower of IllegalStateException with a prefix and a number as a message.
 */
public final class NumberStateThrower {

    /** Throws IllegalStateException with the given prefix and number as a message. */
    public static void throwIllegalStateNumeric(String theMax, int MAX_ALLOWED_SYMBOLS) {
        // The int follows theMax with no separator, e.g. "max " and 9 give "max 9".
        throw new IllegalStateException(new StringBuilder(theMax).append(MAX_ALLOWED_SYMBOLS).toString());
    }
}
