/*
 * Throws RuntimeException of prefix followed by method, keeping cause as its cause.
 */
package unnamed;

public final class RuntimeCauseMessageRaiser {
    public static void raise(String prefix, Object method, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(method).toString(), cause);
    }
}
