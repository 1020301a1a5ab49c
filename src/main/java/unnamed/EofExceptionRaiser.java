package unnamed;

import java.io.EOFException;

public final class EofExceptionRaiser {
    public static void raise() {
        // The throw form satisfies the compiler; rethrow never actually returns a value.
        throw rethrow(new EOFException());
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
