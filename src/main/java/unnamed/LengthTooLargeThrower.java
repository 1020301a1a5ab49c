package unnamed;

/**
 * Thrower of IllegalArgumentException for a length that is too large.
 */
public final class LengthTooLargeThrower {

    /**
     * Throws IllegalArgumentException with the two given values appended to the message.
     */
    public static void throwLengthTooLarge(int intRepLength, int constantField) {
        // The two ints are appended with no separator, e.g. 300 and 256 give "Length too large:
        // 300256".
        throw new IllegalArgumentException("Length too large: " + intRepLength + constantField);
    }
}
