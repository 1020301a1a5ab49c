package unnamed;

/**
 * Thrower of ArrayIndexOutOfBoundsException for a negative index.
 */
public final class NegativeIndexThrower {

    /** Throws ArrayIndexOutOfBoundsException with the given index. */
    public static void throwNegativeIndex(int index) {
        // Message is the prefix then the index, e.g. -2 gives "Index < 0: -2".
        throw new ArrayIndexOutOfBoundsException(
                "Index < 0: " + index);
    }
}
