package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzwe;

/**
 * Thrower of {@link zzwe} with a parse failure message and a cause.
 */
public final class ParseFailureThrower {

    /** Throws {@link zzwe} with a "Failed parsing '" message built from the three values. */
    public static void throwParseFailure(Object message, Object message0, Object message1, Throwable throwable) {
        // The three values follow "Failed parsing '" with no separators; throwable is chained as
        // the cause.
        throw new zzwe(
                new StringBuilder("Failed parsing '").append(message)
                    .append(message0).append(message1).toString(), throwable);
    }
}
