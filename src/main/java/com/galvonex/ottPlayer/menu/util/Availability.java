/*
 * Guards UI work against unusable state. It checks whether an activity or fragment can still be
 * used, whether the device supports Bluetooth LE or Google Play services, and whether a network is
 * connected. The lookupNetwork overloads gate a callback on network(): when online they show the
 * optional progress view and call available(). Otherwise they toast a message, by default the
 * not-connected string, and Callback2 callers also get notAvailable().
 */
package com.galvonex.ottPlayer.menu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.galvonex.ottPlayer.menu.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Availability {

	public interface Callback {
		void available();
	}

	public static boolean activity(Activity activity) {
		// True only for a non-null activity that is neither finishing nor destroyed.
		return activity != null && !activity.isFinishing() & !activity.isDestroyed();
	}

	@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean ble(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public static boolean fragment(Fragment fragment) {
		// All four must be present, so a fragment that is attached but has no view counts as
		// unusable.
		return fragment != null && fragment.getContext() != null && fragment.getActivity() != null && fragment.getView() != null;
	}

	public static void lookupNetwork(Context context, View progressbar, Callback callbackIfSuccess) {
		lookupNetwork(context, progressbar, context.getString(R.string.alert_network_is_not_connected), callbackIfSuccess);
	}

	public static void lookupNetwork(Context context, View progressbar, String alertMessage, Callback callbackIfSuccess) {
		if (network(context)) {
			if (progressbar != null) progressbar.setVisibility(View.VISIBLE);
			if (callbackIfSuccess != null) callbackIfSuccess.available();
		} else {
			// An empty or null message suppresses the toast, so the failure passes without any
			// notice to the user.
			if (!android.text.TextUtils.isEmpty(alertMessage)) {
				Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static boolean network(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// With no active network, or one not marked available, the device counts as offline.
		return activeNetwork != null && activeNetwork.isAvailable();
	}

	public static boolean playServices(Context context) {
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	public interface Callback2 {
		void available();

		void notAvailable();
	}

	public static void lookupNetwork(Context context, View progressbar, Callback2 callbackIfSuccess) {
		lookupNetwork(context, progressbar, context.getString(R.string.alert_network_is_not_connected), callbackIfSuccess);
	}

	public static void lookupNetwork(Context context, View progressbar, String alertMessage, Callback2 callbackIfSuccess) {
		if (network(context)) {
			if (progressbar != null) progressbar.setVisibility(View.VISIBLE);
			if (callbackIfSuccess != null) callbackIfSuccess.available();
		} else {
			if (!android.text.TextUtils.isEmpty(alertMessage)) {
				Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
			}
			if (callbackIfSuccess != null) callbackIfSuccess.notAvailable();
		}
	}
}
