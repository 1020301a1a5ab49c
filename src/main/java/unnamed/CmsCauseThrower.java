package unnamed;

import org.spongycastle.cms.CMSException;

/**
 * Thrower of CMSException provided a detail message and exception.
 */
public final class CmsCauseThrower {

    /** Throws CMSException with the given message and exception. */
    public static void throwCmsExceptionWithCause(String message, Exception e) throws CMSException {
        // Message and cause pass through; the cause's text is not added to the message.
        throw new CMSException(message, e);
    }
}
