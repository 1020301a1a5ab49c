package unnamed;

/**
 * Calls {@link ClassCastRaiser#raise()} when the given parameter is not null.
 */
public abstract class NullCheckedReleaser {

    /**
     * Null is a no-op; any other value calls ClassCastRaiser.raise().
     */
    public static void releaseIfNotNull(Object parameter) {
        if (parameter == null) {
            return;
        }
        ClassCastRaiser.raise();
    }
}
