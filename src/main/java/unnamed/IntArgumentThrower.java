package unnamed;

/**
 * Thrower of IllegalArgumentException from a String, an int and an object.
 */
public final class IntArgumentThrower {

    /** Throws IllegalArgumentException with the given prefix, int, and object. */
    public static void throwIllegalArgumentWithIndex(String constant, int configSequence, Object length) {
        // The int and object follow the prefix with no separators, e.g. "v", 2 and "x" give "v2x".
        throw new IllegalArgumentException(new StringBuilder(constant)
            .append(configSequence).append(length).toString());
    }
}
