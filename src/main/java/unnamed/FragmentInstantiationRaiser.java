/*
 * Throws Fragment.InstantiationException with "Unable to instantiate fragment " plus className and
 * detail, keeping cause attached.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentInstantiationRaiser {
    public static void raise(Object className, Object detail, Exception cause) {
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + className + detail, cause);
    }
}
