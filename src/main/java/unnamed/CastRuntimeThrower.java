package unnamed;

/**
 * Thrower of RuntimeException from a String and an object's string form.
 */
public final class CastRuntimeThrower {

    /** Throws RuntimeException with the given {@code string} and the string form of {@code o}. */
    public static void throwRuntimeWithValue(String string, Object o) {
        // The explicit toString() makes a null o throw NullPointerException instead.
        throw new RuntimeException(new StringBuilder(string).append(o.toString()).toString());
    }
}
