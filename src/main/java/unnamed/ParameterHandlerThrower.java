package unnamed;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;

/**
 * Thrower of InvalidAlgorithmParameterException for AlgorithmParameters that can't be handled.
 */
public final class ParameterHandlerThrower {

    /**
     * Throws InvalidAlgorithmParameterException naming the given AlgorithmParameters.
     *
     * @param algParams The parameters that can't be handled.
     */
    public static void throwUnsupportedParameter(AlgorithmParameters algParams)
            throws InvalidAlgorithmParameterException {
        // The explicit toString() means a null algParams throws NullPointerException rather than
        // InvalidAlgorithmParameterException.
        throw new InvalidAlgorithmParameterException("can't handle parameter " + algParams.toString());
    }
}
