/*
 * Declares calls for putting text, images or clip data into a clip tray, showing, hiding and
 * clearing it, and setting its input type, plus a feature name and MIME type string. The
 * constructor and every method throw RuntimeException, so no call here completes.
 */
package com.lge.systemservice.core;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.net.Uri;

/** @hide **/
public class CliptrayManager {

    public static final String FEATURE_NAME = "com.lge.software.cliptray";
    public static final String MIMETYPE_CLIPTRAY_IMAGE = "vnd.android.cursor.item/vnd.com.lge.cliptray.image";
    /**
     * The input-type codes are 0 and 2; no constant here has the value 1.
     */
    public static final int INPUT_TYPE_TEXT_ONLY = 0;
    public static final int INPUT_TYPE_TEXT_IMAGE = 2;

    public CliptrayManager() { throw new RuntimeException("Stub!"); }

    public boolean cleanClipTrayItems() { throw new RuntimeException("Stub!"); }

    public void copyImageListToCliptray(ClipData data, Uri[] uri, String[] arrayString) { throw new RuntimeException("Stub!"); }

    public void copyImageToCliptray(Bitmap bitmap) { throw new RuntimeException("Stub!"); }

    /**
     * A bare copyImageToCliptray(null) does not compile, because null fits both Bitmap and Uri and
     * neither type is more specific; cast the null to pick an overload.
     */
    public void copyImageToCliptray(Uri uri) { throw new RuntimeException("Stub!"); }

    public void copyTextToCliptray(String text) { throw new RuntimeException("Stub!"); }

    public void copyToCliptray(ClipData clip) { throw new RuntimeException("Stub!"); }

    /**
     * copyToCliptray(null) is ambiguous in the same way, since ClipData and CharSequence are
     * unrelated types.
     */
    public void copyToCliptray(CharSequence text) { throw new RuntimeException("Stub!"); }

    public int getVisibility() { throw new RuntimeException("Stub!"); }

    public void hideCliptray() { throw new RuntimeException("Stub!"); }

    public boolean isAvailable() { throw new RuntimeException("Stub!"); }

    public boolean isServiceConnected() { throw new RuntimeException("Stub!"); }

    public void setInputType(int inputType) { throw new RuntimeException("Stub!"); }

    /**
     * setInputType(null) compiles and picks this String overload, because null cannot convert to
     * int.
     */
    public void setInputType(String arrayString) { throw new RuntimeException("Stub!"); }

    public void showCliptray() { throw new RuntimeException("Stub!"); }

}
