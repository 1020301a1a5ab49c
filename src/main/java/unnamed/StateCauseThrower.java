package unnamed;

/**
 * Thrower of IllegalStateException for an underlying Throwable cause.
 */
public final class StateCauseThrower {

    /** Throws IllegalStateException with the given cause. */
    public static void throwIllegalState(Throwable cause) {
        // The message becomes the cause's toString(), or null when cause is null.
        throw new IllegalStateException(cause);
    }
}
