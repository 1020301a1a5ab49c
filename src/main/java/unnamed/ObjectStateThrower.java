package unnamed;

/**
 * Thrower of IllegalStateException with a prefix and an object.
 */
public final class ObjectStateThrower {

    /**
     * Throws the exception
     * 
     * @param prefix the message prefix.
     * @param literal the object appended to the prefix.
     */
    public static void throwIllegalStateObject(String prefix, Object literal) {
        // literal is appended via String.valueOf, so null prints "null"; a null prefix throws
        // NullPointerException.
        throw new IllegalStateException(new StringBuilder(prefix).append(literal).toString());
    }
}
