package unnamed;

import android.view.SurfaceControl;

/**
 * Factory for creating a new {@link SurfaceControl.Transaction}.
 */
public abstract class TransactionFactory {

    /**
     * Creates and returns a new {@link SurfaceControl.Transaction} instance.
     */
    public static SurfaceControl.Transaction newSurfaceTransaction() {
        // Each call returns a new transaction; nothing here applies or closes it.
        return new SurfaceControl.Transaction();
    }
}
