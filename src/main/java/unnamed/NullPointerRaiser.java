/*
 * Throws NullPointerException using namespace as its message text.
 */
package unnamed;

public final class NullPointerRaiser {
    public static void raise(String namespace) {
        throw new NullPointerException(namespace);
    }
}
