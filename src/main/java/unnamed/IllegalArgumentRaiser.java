/*
 * Throws IllegalArgumentException concatenating name, actualModifier and expectedModifier in
 * order, without separators.
 */
package unnamed;

public final class IllegalArgumentRaiser {
    public static void raise(String name, Object actualModifier, Object expectedModifier) {
        throw new IllegalArgumentException(new StringBuilder(name).append(actualModifier).append(expectedModifier).toString());
    }
}
