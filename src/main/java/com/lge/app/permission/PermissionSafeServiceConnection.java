/*
 * Abstract service-connection callback whose constructor and concrete methods each throw
 * RuntimeException when run; subclasses supply onServiceConnectedWithAllPermissions.
 */
package com.lge.app.permission;

import android.content.ComponentName;
import android.os.IBinder;

public abstract class PermissionSafeServiceConnection {
  public PermissionSafeServiceConnection() {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Final, so subclasses can't override it and must put their connect logic in the abstract method
   * below.
   */
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    throw new RuntimeException("Stub!");
  }
  
  public abstract void onServiceConnectedWithAllPermissions(ComponentName name, IBinder binder);
  
  public void onServiceConnectionFailed(ComponentName name) {
    throw new RuntimeException("Stub!");
  }
}
