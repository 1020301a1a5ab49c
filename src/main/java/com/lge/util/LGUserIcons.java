package com.lge.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Contains util methods for loading user icons.
 */
public class LGUserIcons {
    public LGUserIcons() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the default icon of the two phone container.
     */
    public static Drawable getTwoPhoneIcon(int resourceType, boolean normal) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Always throws, so no Drawable is ever converted to a Bitmap.
     */
    public static Bitmap convertToBitmap(Drawable drawable) {
        throw new RuntimeException("Stub!");
    }
}
