package unnamed;

import org.fourthline.cling.support.model.dlna.InvalidDLNAProtocolAttributeException;

/**
 * Thrower of InvalidDLNAProtocolAttributeException from object parameter.
 */
public final class DlnaProtocolThrower {

    /**
     * Throws InvalidDLNAProtocolAttributeException with the given prefix and obj string.
     */
    public static void throwInvalidDlnaProtocol(String prefix, Object obj) {
        // obj is appended via String.valueOf, so unlike an explicit toString() a null obj prints
        // "null".
        throw new InvalidDLNAProtocolAttributeException(new StringBuilder(prefix).append(obj).toString());
    }
}
