package unnamed;

/**
 * Throws AssertionError with a message about a thread.
 */
public final class ThreadAssertionThrower {

    /** Throws AssertionError with "Thread " followed by all three arguments. */
    public static void throwThreadAssertion(Object bitmask, Object threadId, Object extra) {
        // The three values follow "Thread " with no separators; a null value prints as "null".
        throw new AssertionError(
                "Thread " + bitmask + threadId + extra);
    }
}
