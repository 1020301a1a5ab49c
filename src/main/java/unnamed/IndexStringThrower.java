package unnamed;

/**
 * Thrower of {@link java.lang.IndexOutOfBoundsException} from a String.
 */
public final class IndexStringThrower {

    /** Throws IndexOutOfBoundsException with the given message. */
    public static void throwIndexOutOfBounds(String message) {
        // The message passes unchanged; nothing about the index is added.
        throw new IndexOutOfBoundsException(message);
    }
}
