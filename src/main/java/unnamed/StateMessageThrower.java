package unnamed;

/**
 * Thrower of IllegalStateException from an object and an int.
 */
public final class StateMessageThrower {

    /**
     * Throws IllegalStateException with the given object and int; the first argument is the
     * initial capacity of the message builder, not part of the message.
     */
    public static void throwIllegalState(int capacity, Object sId, int length) {
        // A negative capacity throws NegativeArraySizeException before the IllegalStateException
        // is made; e.g. "id" and 4 give "id4".
        throw new IllegalStateException(new StringBuilder(capacity)
            .append(sId).append(length).toString());
    }
}
