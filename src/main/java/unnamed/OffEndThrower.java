package unnamed;

/**
 * Thrower of IllegalArgumentException from three integers describing the positions and length.
 */
public final class OffEndThrower {

    /**
     * The message keeps argument order, e.g. 5, 2, 4 gives "Ran off end of other: 5, 2, 4".
     */
    public static void throwRanOffEnd(int consumedBytes, int prevCursorPosition, int numBytes) {
        throw new IllegalArgumentException("Ran off end of other: " + 
            consumedBytes + ", " + prevCursorPosition + ", " + numBytes);
    }
}
