/*
 * Constructs a CursorWindow with the given name and window size in bytes, both passed through
 * unchanged.
 */
package unnamed;

import android.database.CursorWindow;

public abstract class CursorWindowFactory {
    public static CursorWindow create(String name, long windowSizeBytes) {
        return new CursorWindow(name, windowSizeBytes);
    }
}
