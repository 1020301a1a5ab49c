/*
 * Throws NoSuchElementException with no message, so raise never returns normally.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class NoSuchElementRaiser {
    public static void raise() {
        throw new NoSuchElementException();
    }
}
