package unnamed;

import java.security.InvalidAlgorithmParameterException;

/**
 * Thrower of InvalidAlgorithmParameterException from object parameter.
 */
public final class AlgorithmParameterThrower {

    /**
     * Throws InvalidAlgorithmParameterException with the given prefix and obj string.
     */
    public static void throwInvalidAlgorithmParameter(String prefix, Object obj)
            throws InvalidAlgorithmParameterException {
        // The explicit toString() means a null obj throws NullPointerException instead of
        // InvalidAlgorithmParameterException.
        throw new InvalidAlgorithmParameterException(new StringBuilder(prefix).append(obj.toString()).toString());
    }
}
