/*
 * Throws RuntimeException whose message is prefix, domain and modifier appended in order, with
 * cause attached but not printed in the message.
 */
package unnamed;

public final class RuntimeCauseConcatRaiser {
    public static void raise(String prefix, Object domain, Object modifier, Throwable cause) {
        String message = new StringBuilder(prefix).append(domain).append(modifier).toString();
        throw new RuntimeException(message, cause);
    }
}
