package unnamed;

/**
 * Thrower of IllegalStateException from a String and three values.
 */
public final class StateCombinedThrower {

    /** Throws IllegalStateException with the concatenated input as message. */
    public static void throwIllegalStateCombined(String startString, Object block, Object position, Object oldPosition) {
        // block, position and oldPosition follow startString in that order with no separators.
        throw new IllegalStateException(
            new StringBuilder(startString)
                    .append(block).append(position)
                    .append(oldPosition)
                    .toString());
    }
}
