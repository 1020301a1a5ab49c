package unnamed;

/**
 * Thrower of UnsupportedOperationException without a message.
 */
public final class NoArgUnsupportedThrower {

    /** Throws {@code UnsupportedOperationException} without a message. */
    public static void throwUnsupported() {
        // No message, so getMessage() returns null; callers see only the type.
        throw new UnsupportedOperationException();
    }
}
