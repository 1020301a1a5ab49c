package unnamed;

/**
 * Thrower of SecurityException from a message.
 */
public final class SecurityThrower {

    /** Throws SecurityException with the given message. */
    public static void throwSecurity(String message) {
        // Unchecked, so no throws clause is needed; the message passes unchanged.
        throw new SecurityException(message);
    }
}
