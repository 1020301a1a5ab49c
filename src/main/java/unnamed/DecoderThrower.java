package unnamed;

import org.spongycastle.util.encoders.DecoderException;

/**
 * Thrower of DecoderException from detail message String and Throwable cause.
 */
public final class DecoderThrower {

    /**
     * Throws DecoderException with a provided message and cause.
     */
    public static void throwDecoderException(String param, Object value, Throwable cause) {
        // The message is param then value with no separator; the cause is chained, not printed.
        throw new DecoderException(new StringBuilder(param).append(value).toString(), cause);
    }
}
