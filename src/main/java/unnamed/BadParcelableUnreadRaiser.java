/*
 * Throws BadParcelableException whose message ends with the given int, so 12 yields "...unread
 * size: 12".
 */
package unnamed;

import android.os.BadParcelableException;

public final class BadParcelableUnreadRaiser {
    public static void raise(int type) {
        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + type);
    }
}
