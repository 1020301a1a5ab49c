package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzwe;

/**
 * Thrower of zzwe from a String and three values.
 */
public final class ParseDetailThrower {

    /** Throws zzwe with a message built from the given prefix and values. */
    public static void throwParseDetail(String message, Object exp, Object o1, Object o2) {

        // No cause is attached; exp, o1 and o2 follow the message with no separators.
        throw new zzwe(
                new StringBuilder(message).append(exp).append(o1).append(o2).toString());
    }
}
