package unnamed;

/**
 * Thrower of RuntimeException from a String and an object.
 */
public final class RuntimeThrower {

    /** Throws RuntimeException with a custom message. */
    public static void throwRuntimeMessage(String string, Object e) {
        // e is appended as text only; it is not chained as a cause.
        throw new RuntimeException(new StringBuilder(string).append(e).toString());
    }
}
