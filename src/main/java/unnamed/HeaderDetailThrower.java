package unnamed;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

/**
 * Thrower of InvalidHeaderException from a prefix and three values.
 */
public final class HeaderDetailThrower {

    /** Throws InvalidHeaderException with the given prefix and three values. */
    public static void throwInvalidHeaderDetail(String prefix, Object red, Object greenAndBlue,
            Object alpha) {
        // red, greenAndBlue and alpha follow the prefix with no separators; nulls print "null".
        throw new InvalidHeaderException(new StringBuilder(prefix)
            .append(red).append(greenAndBlue).append(alpha).toString());
    }
}
