package unnamed;

/**
 * Thrower of RuntimeException from a string and two values.
 */
public final class RuntimeDetailThrower {

    /** Throws RuntimeException with the given string and two values. */
    public static void throwRuntimeDetail(String prefix, Object sliceByteRangesLength,
            Object dataLength) {
        // Both values follow the prefix in order with no separators.
        throw new RuntimeException(new StringBuilder(prefix).append(sliceByteRangesLength).append(dataLength).toString());
    }
}
