package unnamed;

/**
 * Thrower of InterruptedException without a message.
 */
public final class InterruptThrower {

    /** Throws InterruptedException without a message. */
    public static void throwInterrupted() throws InterruptedException {
        // Throwing this does not set the current thread's interrupt status.
        throw new InterruptedException();
    }
}
