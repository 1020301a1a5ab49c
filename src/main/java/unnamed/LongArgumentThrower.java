package unnamed;

/**
 * Thrower of IllegalArgumentException from a String argument concatenated with a long value.
 */
public final class LongArgumentThrower {

    /** Throws IllegalArgumentException with the given prefix and long value. */
    public static void throwIllegalArgument(String prefix, long value) {
        // A null prefix makes StringBuilder throw NullPointerException instead; e.g. "n=" and 7
        // give "n=7".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }
}
