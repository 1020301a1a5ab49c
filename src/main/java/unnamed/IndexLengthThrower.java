package unnamed;

/**
 * Thrower of ArrayIndexOutOfBoundsException for an index larger than a length.
 */
public final class IndexLengthThrower {

    /** Throws ArrayIndexOutOfBoundsException with the given index and length values. */
    public static void throwIndexOutOfRange(int index, int length) {
        // Index comes first, then length, e.g. 7 and 5 give "Index > length: 7, 5".
        throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + length);
    }
}
