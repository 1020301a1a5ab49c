/*
 * Throws IllegalArgumentException joining prefix, count, type, total and unit in that order, with
 * no separators added.
 */
package unnamed;

public final class IllegalArgumentMixedRaiser {
    public static void raise(String prefix, int count, Object type, int total, Object unit) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(count).append(type).append(total).append(unit).toString());
    }
}
