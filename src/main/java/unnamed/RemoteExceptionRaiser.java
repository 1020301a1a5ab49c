package unnamed;

import android.os.RemoteException;

public final class RemoteExceptionRaiser {
    public static void raise() {
        // RemoteException is checked; rethrow lets it escape without a throws clause.
        throw rethrow(new RemoteException());
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
