package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * Thrower of TimeoutException from two values joined by " for ".
 */
public final class TimeoutThrower {

    /** Throws TimeoutException with the given prefix and unit. */
    public static void throwTimeout(Object prefix, Object unit) throws TimeoutException {
        // Declares the checked TimeoutException; e.g. 5 and "s" give "5 for s".
        throw new TimeoutException(prefix + " for " + unit);
    }
}
