package unnamed;

import org.spongycastle.cms.CMSException;

/**
 * Creates a {@link CMSException}.
 */
public final class CmsExceptionThrower {

    /**
     * Throws a {@link CMSException}.
     */
    public static void throwCmsException(String s, Object o) throws CMSException {
        // o is appended via String.valueOf, so null prints as "null".
        throw new CMSException(new StringBuilder(s).append(o).toString());
    }
}
