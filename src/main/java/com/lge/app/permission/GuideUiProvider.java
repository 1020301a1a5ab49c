/*
 * Declares callbacks that take a Context, most also the requested permission names, and return an
 * app name, icon and three texts, plus the activity class used for the request.
 */
package com.lge.app.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface GuideUiProvider {
  CharSequence getAppName(Context context, String[] permissions);
  
  Drawable getAppIcon(Context context);
  
  CharSequence getReasonForRequestingPermissions(Context context, String[] permissions);
  
  CharSequence getDisabledFeatures(Context context, String[] permissions);
  
  CharSequence getFullMessageForRequestingPermissions(Context context, String[] permissions);
  
  /**
   * The bound allows only RequestPermissionsActivity or a subclass of it.
   */
  Class<? extends RequestPermissionsActivity> getRequestPermissionsActivity();
}
