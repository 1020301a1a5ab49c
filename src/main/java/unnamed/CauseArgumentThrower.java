package unnamed;

/**
 * Thrower of IllegalArgumentException from a String, an object and a cause.
 */
public final class CauseArgumentThrower {

    /** Throws IllegalArgumentException with the given String, object and cause. */
    public static void throwIllegalArgumentWithCause(String m, Object o, Throwable
            cause) {
        // The cause is chained but not added to the message, which is m followed by o.
        throw new IllegalArgumentException(new StringBuilder(m).append(o).toString(), cause);
    }
}
