package unnamed;

/**
 * Thrower of NullPointerException with a message built from a String and an object.
 */
public final class NullMessageThrower {

    /** Throws NullPointerException with the given message and object. */
    public static void throwNullPointer(String message, Object o) {
        // A null message still ends in NullPointerException, but from StringBuilder, without this
        // text.
        throw new NullPointerException(new StringBuilder(message).append(o).toString());
    }
}
