/*
 * Throws BadParcelableException with a fixed size-overflow message, takes no input and never
 * returns.
 */
package unnamed;

import android.os.BadParcelableException;

public final class BadParcelableRaiser {
    public static void raise() {
        throw new BadParcelableException("Overflow in the size of parcelable");
    }
}
