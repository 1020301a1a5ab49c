package unnamed;

/**
 * Thrower of IllegalArgumentException from a message composed of two objects and two ints.
 */
public final class ArgumentMessageThrower {

    /** The first argument is the initial capacity of the message builder, not part of the message. */
    public static void throwIllegalArgumentMessage(int capacity, Object bit1In, int bit10,
            Object bit16In, int maxFracRawProductLength) {
        // A negative capacity throws NegativeArraySizeException here instead; the four values are
        // joined with no separators.
        throw new IllegalArgumentException(new StringBuilder(capacity)
                .append(bit1In).append(bit10).append(bit16In)
                .append(maxFracRawProductLength).toString());
    }
}
