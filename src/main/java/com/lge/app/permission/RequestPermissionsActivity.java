/*
 * An Activity subclass whose constructor and color lookup both throw RuntimeException when called.
 */
package com.lge.app.permission;

import android.app.Activity;
import android.content.Context;

public class RequestPermissionsActivity extends Activity {
  public RequestPermissionsActivity() {
    throw new RuntimeException("Stub!");
  }
  
  public int getColorBackgroundFromTheme(Context context) {
    throw new RuntimeException("Stub!");
  }
}
