package unnamed;

/**
 * Thrower of ArithmeticException from a String and three values.
 */
public final class ArithmeticThrower {

    /** Throws ArithmeticException with the given prefix and values. */
    public static void throwArithmetic(String prefix, long productLength, Object fracRawProductLength, long bitMask) {
        // Both longs print in decimal, and the parts join with no separators, e.g. "p", 8, "/" and
        // 3 give "p8/3".
        throw new ArithmeticException(new StringBuilder(prefix)
            .append(productLength).append(fracRawProductLength).append(bitMask)
            .toString());
    }
}
