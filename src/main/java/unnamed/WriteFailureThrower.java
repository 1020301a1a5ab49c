package unnamed;

/**
 * Thrower of ArrayIndexOutOfBoundsException for a failed write of a character.
 */
public final class WriteFailureThrower {

    /** Throws ArrayIndexOutOfBoundsException with the given character and index.
     */
    public static void throwFailedWrite(int writeChar, int index) {
        // The cast keeps the low 16 bits, e.g. 65 and 3 give "Failed writing A at index 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char)writeChar 
                + " at index " + index);
    }
}
