package unnamed;

/**
 * Thrower of IllegalArgumentException from an integer and a prefix for description.
 */
public final class NumberArgumentThrower {

    /** Throws IllegalArgumentException with the given description and integer. */
    public static void throwIllegalArgumentNumber(String prefix, int number) {
        // No separator is added, e.g. "max " and 8 give "max 8".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(number).toString());
    }
}
