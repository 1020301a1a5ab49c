package unnamed;

/**
 * Thrower of UnsupportedOperationException with a given message.
 */
public final class UnsupportedStringThrower {

    /** Throws UnsupportedOperationException with the given String as message. */
    public static void throwUnsupported(String message) {
        // The message is passed as is; null leaves the exception without one.
        throw new UnsupportedOperationException(message);
    }
}
