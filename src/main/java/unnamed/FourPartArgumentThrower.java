package unnamed;

/**
 * Thrower of IllegalArgumentException from four elements: a string, an int, an object and another int.
 */
public final class FourPartArgumentThrower {

    /** Throws IllegalArgumentException with four elements: a string, an int, an object and another int. */
    public static void throwIllegalArgumentDetail(String prefix, int magazineNumber, Object rowNumber, int length) {
        // Parts join with no separators, e.g. "m", 1, "r" and 40 give "m1r40".
        throw new IllegalArgumentException(new StringBuilder(prefix)
                .append(magazineNumber).append(rowNumber).append(length).toString());
    }
}
