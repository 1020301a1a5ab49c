/*
 * Checks that callers run before using UI, Cast or the network. It tells whether an activity or
 * fragment is still usable, whether Google Play services and the Cast framework can be used, and
 * whether an active network exists.
 */
package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class Availability {
    /**
     * Returns false when the activity is null, finishing or destroyed. An exception from the
     * destroyed check is logged and the earlier result is kept.
     */
    public static boolean isActivityAlive(Activity activity) {
        boolean isLive = true;
        if (activity != null) {
            if (activity.isFinishing()) {
                isLive = false;
            }
        } else {
            isLive = false;
        }

        try {
            if (activity.isDestroyed()) {
                isLive = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isLive;
    }

    /**
     * True only when Play services report SUCCESS and CastContext can be obtained. An exception
     * from getting the shared instance gives false.
     */
    public static boolean isCastAvailable(Context context) {
        boolean isPlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        try {
            CastContext.getSharedInstance(context);
            return isPlayServicesAvailable;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Ready means the fragment is attached to a context and an activity and its view has been
     * created.
     */
    public static boolean isFragmentReady(Fragment fragment) {
        return (fragment != null && fragment.getContext() != null && fragment.getActivity() != null && fragment.getView() != null);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or the active one reports itself
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
