package unnamed;

import java.io.IOException;

/**
 * Thrower of IOException from a String and an int.
 */
public final class IoNumberThrower {

    /** Throws IOException with the given String and int, without declaring it. */
    public static void throwIoExceptionNumeric(String methodName, int read) {
        // IOException escapes undeclared; read prints in decimal right after methodName, e.g.
        // "read " and -1 give "read -1".
        throw sneakyThrow(new IOException(new StringBuilder(methodName).append(read).toString()));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
