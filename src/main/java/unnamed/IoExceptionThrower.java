package unnamed;

import java.io.IOException;

/**
 * Thrower of IOException from a String and an added object.
 */
public final class IoExceptionThrower {

    /** Throws IOException with the given string and object, without declaring it. */
    public static void throwIoException(String string, Object o) {
        // IOException escapes undeclared; a caller's catch of IOException compiles only if its try
        // also declares it.
        throw sneakyThrow(new IOException(new StringBuilder(string).append(o).toString()));
    }

    /** Throws the given throwable without a checked exception declaration. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
