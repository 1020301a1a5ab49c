package unnamed;

/**
 * Thrower of IllegalArgumentException from a String, an int and an object.
 */
public final class IntMessageArgumentThrower {

    /** Throws IllegalArgumentException with the given prefix, int, and object. */
    public static void throwIllegalArgumentAt(String prefix, int theLevel, Object quadKey) {
        // No separators: "L", 3 and null give "L3null"; a null prefix throws NullPointerException.
        throw new IllegalArgumentException(new StringBuilder(prefix)
            .append(theLevel).append(quadKey).toString());
    }
}
