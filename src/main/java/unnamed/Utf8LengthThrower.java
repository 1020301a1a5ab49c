package unnamed;

/**
 * Thrower of IllegalArgumentException for an encoded UTF-8 length that does not fit in an int.
 */
public final class Utf8LengthThrower {

    /**
     * Takes a long so values above Integer.MAX_VALUE print exactly.
     */
    public static void throwUtf8LengthOverflow(long encoded8Length) {
        throw new IllegalArgumentException(
                "UTF-8 length does not fit in int: " + encoded8Length);
    }
}
