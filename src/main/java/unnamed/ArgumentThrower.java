package unnamed;

/**
 * Thrower of IllegalArgumentException for a custom message.
 */
public final class ArgumentThrower {

    /** Throws IllegalArgumentException for the provided message. */
    public static void throwIllegalArgument(String message) {
        // The message passes unchanged; null leaves the exception without a message.
        throw new IllegalArgumentException(message);
    }
}
