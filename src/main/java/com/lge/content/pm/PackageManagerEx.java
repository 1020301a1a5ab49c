/*
 * Declares an instance API for package and theme queries. It covers a shared instance from
 * getDefault, checks for long-display compat mode and resource overlays, themed or framed icon
 * loading, and lookups of packages disabled by a launcher along with their disable times. Every
 * constructor and method shown throws a RuntimeException when called, so none of them returns a
 * value.
 */
package com.lge.content.pm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

/**
 * Expanded functionalities of PackageManager.
 */
public class PackageManagerEx {

    public PackageManagerEx() {
        throw new RuntimeException("Stub!");
    }

    public static PackageManagerEx getDefault() {
        throw new RuntimeException("Stub!");
    }

    public boolean isLongDisplayCompatModeNeeded(Context context, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public Drawable getThemeIconDrawable(Context context, String packageName, boolean useDynamicMask) {
        throw new RuntimeException("Stub!");
    }

    public Drawable getIconDrawableAsTheme(Context context, Drawable originalIcon, String resourceName) {
        throw new RuntimeException("Stub!");
    }

    public Drawable getIconDrawableAsIconFrameTheme(Context context, Drawable originalIcon, String packageName, int userId) {
        throw new RuntimeException("Stub!");
    }

    public boolean isResOverlayed(Context context, String packageName, int userId) {
        throw new RuntimeException("Stub!");
     }

    public void initAppliedTheme(Context context) {
        throw new RuntimeException("Stub!");
    }

    public Drawable loadUnbadgedFramedIcon(Context context, PackageItemInfo itemInfo, ApplicationInfo appInfo) {
        throw new RuntimeException("Stub!");
    }

    /**
     * RemoteException is checked, so callers must catch or declare it, as with getLastDisabledTime
     * below.
     */
    public String[] getDisabledByLGLauncherPackageList(int userid) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    public long getLastDisabledTime(String packageName, int userId) throws RemoteException {
        throw new RuntimeException("Stub!");
    }
}
