/*
 * Controls external SD card encryption: a static Context-based support check; password-based
 * enable, disable and full variants; media-only variants without a password; lock, unlock and
 * password change; and getters for state, mount path, meta file and progress. Most calls return an
 * int, and every member throws RuntimeException.
 */
package com.lge.systemservice.core;

import android.content.Context;

/**
 * The manager class file of LGSDEncManager<br/>
 *
 * @hide
 */
public class LGSDEncManager {
	public LGSDEncManager() { throw new RuntimeException("Stub!"); }

	public static boolean getSDEncSupportStatus(Context context) { throw new RuntimeException("Stub!"); }

	public boolean MDMStorageEncryptionStatus() { throw new RuntimeException("Stub!"); }

	public int changepw(String password) { throw new RuntimeException("Stub!"); }

	public int externalSDCardCheckMemory() { throw new RuntimeException("Stub!"); }

	public int externalSDCardDeleteMetaDir() { throw new RuntimeException("Stub!"); }

	public int externalSDCardDisableEncryption(String password) { throw new RuntimeException("Stub!"); }

	public int externalSDCardEnableEncryption(String password) { throw new RuntimeException("Stub!"); }

	/**
	 * Only this enable call takes a mount path, which is a String, the same type
	 * getExternalSDCardMountPath returns.
	 */
	public int externalSDCardEnableEncryptionUserPassword(String userPassword, String externalSdMountPath) { throw new RuntimeException("Stub!"); }

	public int externalSDCardFullDisableEncryption(String password) { throw new RuntimeException("Stub!"); }

	public int externalSDCardFullEnableEncryption(String password) { throw new RuntimeException("Stub!"); }

	public int externalSDCardMediaDisableEncryption() { throw new RuntimeException("Stub!"); }

	public int externalSDCardMediaEnableEncryption() { throw new RuntimeException("Stub!"); }

	public String getExternalSDCardMountPath() { throw new RuntimeException("Stub!"); }

	/**
	 * State is read and written as a plain int through this getter and setSDEncryptionState; no
	 * named state constants are declared here.
	 */
	public int getSDEncryptionState() { throw new RuntimeException("Stub!"); }

	public boolean isExistSDEncMetaFile() { throw new RuntimeException("Stub!"); }

	public boolean isProgressing() { throw new RuntimeException("Stub!"); }

	public int lockDevice() { throw new RuntimeException("Stub!"); }

	public int setSDEncryptionState(int state) { throw new RuntimeException("Stub!"); }

	public int unlockDevice(String password) { throw new RuntimeException("Stub!"); }

}
