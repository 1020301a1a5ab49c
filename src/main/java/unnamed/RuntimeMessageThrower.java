package unnamed;

/** Thrower of {@link RuntimeException} with a message concatenated from a String and an object.
 */
public final class RuntimeMessageThrower {

    /**
     * throwable is only appended as text via String.valueOf; it is not chained as a cause.
     */
    public static void throwRuntime(String message, Object throwable) {
        throw new RuntimeException(new StringBuilder(message).append(throwable).toString());
    }
}
