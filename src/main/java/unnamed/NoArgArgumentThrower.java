package unnamed;

/**
 * Thrower of IllegalArgumentException without a string description.
 */
public final class NoArgArgumentThrower {

    /** Throws IllegalArgumentException without a description. */
    public static void throwIllegalArgument() {
        // No message, so getMessage() returns null.
        throw new IllegalArgumentException();
    }
}
