package unnamed;

/**
 * Thrower of IllegalStateException from four objects.
 */
public final class FourObjectStateThrower {

    /** Throws IllegalStateException with the given prefix and four objects. */
    public static void throwIllegalStateDetail(String prefix, Object operand0, Object operand1,
            Object operand2, Object operand3) {
        // Four values join the prefix with no separators; nulls print as "null".
        throw new IllegalStateException(new StringBuilder(prefix)
            .append(operand0).append(operand1).append(operand2).append(operand3).toString());
    }
}
