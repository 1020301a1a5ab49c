package unnamed;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

/**
 * Thrower of InvalidHeaderException from a String and an object.
 */
public final class HeaderThrower {

    /**
     * Throws InvalidHeaderException with the given tag and object.
     */
    public static void throwInvalidHeader(String tag, Object obj) {
        // The message is tag then obj with no separator; a null obj prints "null".
        throw new InvalidHeaderException(new StringBuilder(tag).append(obj).toString());
    }
}
