package unnamed;

/**
 * Thrower of UnsupportedOperationException with a message built from a prefix and two values.
 */
public final class UnsupportedStateThrower {

    /** 
     * Throws UnsupportedOperationException with a descriptive message. 
     */
    public static void throwUnsupportedOperation(String subTag, Object addHeaderOrLabel, Object postInit) {
        // Both values follow subTag with no separators; nulls print as "null", but a null subTag
        // throws NullPointerException.
        throw new UnsupportedOperationException(new StringBuilder(subTag).append(addHeaderOrLabel).append(postInit).toString());
    }
}
