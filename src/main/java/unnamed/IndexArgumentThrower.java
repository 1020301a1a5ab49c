package unnamed;

/**
 * Thrower of IllegalArgumentException from a message and a number.
 */
public final class IndexArgumentThrower {

    /** Throws IllegalArgumentException with the given String and number. */
    public static void throwIllegalArgumentWithNumber(String message, int count) {
        // count prints in decimal right after the message, e.g. "n=" and 3 give "n=3".
        throw new IllegalArgumentException(new StringBuilder(message).append(count).toString());
    }
}
