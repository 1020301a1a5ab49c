package com.lge.mdm.config;

/** 
 * {@link LGMDMAppState} is the abstract class describing the state of an application.
 */
public abstract class LGMDMAppState {

    /**
     * Default value.
     */
    public static final int DEFAULT = 0;
    
    /**
     * Force to enable app.
     */
    public static final int ENABLED = 1;
    
    /**
     * Force to disable app.
     */
    public static final int DISABLED = 2;
    
    /**
     * Can't be found in Launcher.
     */
    public static final int HIDED = 3;
    
    /**
     * Abstract, so only a subclass is instantiated. The int setters accept any value, but only 0
     * to 3 have named meanings here, with DEFAULT at 0.
     */
    public LGMDMAppState() {
        throw new RuntimeException("Stub!");
    }

    /** Set name of the package or apk */
    public void setPackageName(String name) {
        throw new RuntimeException("Stub!");
    }

    /** Get name of the package */
    public String getPackageName() {
        throw new RuntimeException("Stub!");
    }

    /** Set the value of enable or disable */
    public void setEnable(int value) {
        // The same four constants apply to the installation and uninstallation setters below.
        throw new RuntimeException("Stub!");
    }

    /** Get the status of enable or disable */
    public int getEnable() {
        throw new RuntimeException("Stub!");
    }

    /** Set the value of enable or disable for install */
    public void setAllowInstallation(int value) {
        throw new RuntimeException("Stub!");
    }
    
    /** Get the status of enable or disable for install */
    public int getAllowInstallation() {
        throw new RuntimeException("Stub!");
    }
    
    /** Set the value of enable or disable for uninstall */
    public void setAllowUninstallation(int value) {
        throw new RuntimeException("Stub!");
    }
    
    /** Get the status of enable or disable for uninstall */
    public int getAllowUninstallation() {
        throw new RuntimeException("Stub!");
    }
    
    
}
