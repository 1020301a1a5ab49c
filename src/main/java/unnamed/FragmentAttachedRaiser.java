/*
 * Throws IllegalStateException reading action, then fragment.toString(), then "is already attached
 * to a FragmentManager.", and a null fragment raises NullPointerException instead.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentAttachedRaiser {
    public static void raise(String action, Fragment fragment) {
        throw new IllegalStateException(new StringBuilder(action).append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
    }
}
