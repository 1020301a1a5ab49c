package unnamed;

/**
 * Writes a failure with its stack trace to the standard error stream.
 */
public abstract class ErrorReporter {

    public static void report(String message, Throwable error) {
        System.err.println(message);
        error.printStackTrace();
    }
}
