package unnamed;

/**
 * Thrower of IllegalStateException with a string and a number.
 */
public final class IntStateThrower {

    /** Throws IllegalStateException with the given {@code String} and {@code int}.
     */
    public static void throwIllegalStateNumber(String message, int number) {
        // number follows message with no separator, e.g. "n=" and 2 give "n=2".
        throw new IllegalStateException(new StringBuilder(message).append(number).toString());
    }
}
