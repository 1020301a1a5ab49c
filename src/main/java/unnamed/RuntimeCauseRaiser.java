/*
 * Throws RuntimeException of prefix, domain, modifier and cause's string form, so the cause
 * appears both in the message and as the cause.
 */
package unnamed;

public final class RuntimeCauseRaiser {
    public static void raise(String prefix, Object domain, Object modifier, Throwable cause) {
        String message = new StringBuilder(prefix).append(domain).append(modifier).append(cause).toString();
        throw new RuntimeException(message, cause);
    }
}
