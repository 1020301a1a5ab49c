/*
 * Builds a log label from the simple class name and hash code, such as View[12345].
 */
package io.elretro.mobilesdk;

import androidx.annotation.NonNull;

class ElreTroStringHelper {
    public static String toIdentityString(@NonNull Object o) {
        return String.format("%s[%d]", o.getClass().getSimpleName(), o.hashCode());
    }
}
