package unnamed;

/**
 * Thrower of IllegalArgumentException with string details.
 */
public final class PairArgumentThrower {

    /** Throws IllegalArgumentException. */
    public static void throwIllegalArgumentPair(Object i, Object name) {
        // There is no prefix; e.g. 3 and "x" give "3x", and null prints "null".
        throw new IllegalArgumentException(new StringBuilder().append(i).append(name).toString());
    }
}
