package unnamed;

/**
 * Thrower of IllegalStateException with a prefix and three operands concatenated into a message.
 */
public final class StateDetailThrower {

    /** Throws IllegalStateException with a prefix and three values. */
    public static void throwIllegalStateWithParts(String prefix, Object id, Object type,
                                                  Object reason) {
        // id, type and reason join the prefix with no separators; nulls print "null".
        throw new IllegalStateException(new StringBuilder(prefix)
                .append(id).append(type).append(reason).toString());
    }
}
