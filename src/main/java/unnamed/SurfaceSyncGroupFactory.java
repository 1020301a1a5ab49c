package unnamed;

import android.window.SurfaceSyncGroup;

/**
 * Factory for creating a new {@link SurfaceSyncGroup} given a name.
 */
public abstract class SurfaceSyncGroupFactory {

    /**
     * Creates and returns a new {@link SurfaceSyncGroup} instance.
     */
    public static SurfaceSyncGroup newSurfaceSyncGroup(String name) {
        // The name goes to the constructor unchanged; each call makes a new group.
        return new SurfaceSyncGroup(name);
    }
}
