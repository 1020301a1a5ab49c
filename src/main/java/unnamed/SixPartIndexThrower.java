package unnamed;

/**
 * Thrower of IndexOutOfBoundsException with a prefix and five operands.
 */
public final class SixPartIndexThrower {

    /** Throws IndexOutOfBoundsException with the given prefix and five operands. */
    public static void throwIndexOutOfBoundsDetail(String thePrefix, int start, Object
            last, int lastn, Object ws, int bitOffset) {
        // Five values follow thePrefix in parameter order, with no separators between them.
        throw new IndexOutOfBoundsException(new StringBuilder(thePrefix).append(start).append(last)
                    .append(lastn).append(ws).append(bitOffset).toString());
    }
}
