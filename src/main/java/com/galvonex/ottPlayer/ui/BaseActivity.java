/*
 * Gives subclasses a wrapped base context, Icepick state restore and save, and routing of runtime
 * permission results. It also sends an analytics event when the activity is opened from a tapped
 * push notification. Taps are detected from intent extras on first creation and on each new
 * intent, and the extras are removed after sending so one tap is counted once. mIsStateSaved is
 * set once state is saved and cleared again on resume.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.ui.dual.LGEBaseActivity;
import com.galvonex.ottPlayer.util.ContextWrapper;
import com.galvonex.ottPlayer.util.LOG;

import icepick.Icepick;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends LGEBaseActivity implements EasyPermissions.PermissionCallbacks {
	public static final int CAPTURE_IMAGE = 0;
	public static final int PICK_IMAGE = 1;
	public static final int REQUEST_PHOTO  = 145;
	private boolean mIsStateSaved;

	/**
	 * Sends one analytics event per notification tap. Non-null saved state means the activity is
	 * being recreated and the tap was already counted. A missing action extra means the launch did
	 * not come from a notification. A missing title is sent as an empty string, and any exception
	 * is logged, not thrown.
	 */
	private void trackFcmClickEventIfNeeded(Bundle savedInstanceState, Intent intent) {
		//非第一次
		try {
			if (savedInstanceState != null || intent == null) {
				return;
			}
			String action = intent.getStringExtra("fcm_click_action_type");
			if (TextUtils.isEmpty(action)) {
				return;
			}
			String title = intent.getStringExtra("fcm_click_title");
			if (TextUtils.isEmpty(title)) {
				title = "";
			}
			AnalyticsHelper.sendEvent(this, "hami_notification_open", title, "點擊推播", action);
			// Removing the extras stops the same intent from being counted again when it is read
			// later.
			intent.removeExtra("fcm_click_action_type");
			intent.removeExtra("fcm_click_title");
		} catch (Exception e) {
			LOG.e("trackFcmClickEventIfNeeded() error: " + e.getMessage() + ", e: " + e);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		// The base context passes through ContextWrapper.applyStableDensity before the activity
		// uses it, so the resources it loads come from the wrapped context.
		super.attachBaseContext(ContextWrapper.applyStableDensity(base));
	}

	/**
	 * True between onSaveInstanceState and the next onResume. Callers can check it before actions
	 * Android forbids after state is saved, such as committing fragment transactions.
	 */
	public boolean isStateSaved() {
		return mIsStateSaved;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Icepick.restoreInstanceState(this, savedInstanceState);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		trackFcmClickEventIfNeeded(savedInstanceState, getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, and null saved state is passed so the
		// tap check always runs for it.
		setIntent(intent);
		trackFcmClickEventIfNeeded(null, intent);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Once the user has chosen not to be asked again, the system shows no prompt, so the app
		// settings dialog is the only way left to grant the permission.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		LOG.d("onPermissionsGranted() requestCode: " + requestCode + ", perms: " + perms.size());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LOG.d("onRequestPermissionsResult() requestCode: " + requestCode + ", permissions: " + Arrays.toString(permissions) + ", grantResults: " + Arrays.toString(grantResults));
		// Request code 888 is handled here and only logged. Every other code goes to
		// EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied.
		if (requestCode == 888) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LOG.d("Notification permission granted");
			} else {
				LOG.d("Notification permission denied");
			}
		} else {
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsStateSaved = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Icepick.saveInstanceState(this, outState);
		mIsStateSaved = true;
	}
}
