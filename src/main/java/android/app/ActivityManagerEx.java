/*
 * Abstract ActivityManager subclass whose constructor passes null for both superclass arguments.
 */
package android.app;

public abstract class ActivityManagerEx extends ActivityManager {
    protected ActivityManagerEx() {
        super(null, null);
    }
}
