package unnamed;

/**
 * Thrower of RuntimeException from a string indicating the issue.
 */
public final class RuntimeStringThrower {

    /** Throws RuntimeException with the given string indicating the issue. */
    public static void throwRuntimeString(String message) {
        // The message passes unchanged; no cause is attached.
        throw new RuntimeException(message);
    }
}
