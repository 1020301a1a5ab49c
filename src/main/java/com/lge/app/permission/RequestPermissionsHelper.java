/*
 * Declares static overloads named requestPermissionsIfNeeded for an Activity, a Service, a
 * BroadcastReceiver with its Context and Intent, or an AppWidgetProvider with its manager and
 * widget ids. Each comes in a pair, one taking a GuideUiProvider or AppWidgetUiProvider as its
 * last argument and one without it. Further static methods take a Context and permission names and
 * return a boolean, a filtered String array, a PermissionStatus, a group name or an Intent. Every
 * constructor and method here throws RuntimeException as written, so no call returns a value at
 * run time.
 */
package com.lge.app.permission;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RequestPermissionsHelper {
  public RequestPermissionsHelper() {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions, GuideUiProvider guideUiProvider) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Service service, String[] permissions, Intent intent, GuideUiProvider guideUiProvider) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Service service, String[] permissions, Intent intent) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Context context, BroadcastReceiver receiver, Intent intent, String[] permissions, GuideUiProvider guideUiProvider) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Context context, BroadcastReceiver receiver, Intent intent, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Unlike the other overloads, this one ends with an AppWidgetUiProvider rather than a
   * GuideUiProvider.
   */
  public static boolean requestPermissionsIfNeeded(Context context, AppWidgetProvider widgetProvider, AppWidgetManager widgetManager, int[] appWidgetIds, String[] permissions, AppWidgetUiProvider appWidgetUiProvider) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean requestPermissionsIfNeeded(Context context, AppWidgetProvider widgetProvider, AppWidgetManager widgetManager, int[] appWidgetIds, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * This pair takes no Intent and returns IBinder rather than boolean. A bare null as the third
   * argument is ambiguous between this method and the (Service, String[], Intent) overload and
   * won't compile, so cast it.
   */
  public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions, GuideUiProvider guideUiProvider) {
    throw new RuntimeException("Stub!");
  }
  
  public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Returns a String array rather than a boolean, unlike hasPermissions and
   * hasForceDeniedPermission, which take the same two parameters.
   */
  public static String[] filterOutGrantedPermissions(Context context, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean hasPermissions(Context context, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
    throw new RuntimeException("Stub!");
  }
  
  public static PermissionStatus getPermissionStatus(Context context, String permission) {
    throw new RuntimeException("Stub!");
  }
  
  public static boolean hasForceDeniedPermission(Context context, String[] permissions) {
    throw new RuntimeException("Stub!");
  }
  
  public static CharSequence getPermissionGroupName(Context context, String permission) {
    throw new RuntimeException("Stub!");
  }
  
  public static Intent intentForPermissionSettings(Context context) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Takes one granted flag for the whole permissions array rather than a result for each
   * permission.
   */
  public static boolean handlePermissionRequestResult(Activity activity, String[] permissions, boolean granted, GuideUiProvider guideUiProvider) {
    throw new RuntimeException("Stub!");
  }

  /**
   * Result type of getPermissionStatus; NOT_GRANTED and NOT_GRANTED_FIXED are distinct, so a
   * switch must handle both to cover every not-granted case.
   */
  public enum PermissionStatus
  {
    GRANTED,  NOT_GRANTED,  NOT_GRANTED_FIXED;
  }
}
