package unnamed;

/**
 * Thrower of IllegalStateException without a message.
 */
public final class NoArgStateThrower {

    /** Throws IllegalStateException without a message. */
    public static void throwIllegalState() {
        // No message, so getMessage() returns null; callers see only the type.
        throw new IllegalStateException();
    }
}
