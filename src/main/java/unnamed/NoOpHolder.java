/*
 * Offers one static method with an empty body, so calling doNothing has no effect.
 */
package unnamed;

public abstract class NoOpHolder {
    public static void doNothing() {
    }
}
