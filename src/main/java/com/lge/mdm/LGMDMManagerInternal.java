package com.lge.mdm;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;

import com.android.internal.widget.LockPatternUtils;

/**
 * Checks and dialogs keyed by package name, admin component or user id. Some answers are booleans
 * and some are int codes, so each caller's comparison must follow the return type.
 */
public class LGMDMManagerInternal {

    public LGMDMManagerInternal(){
        throw new RuntimeException("Stub!");
    }

    /**
     * Get singleton instance of {@link LGMDMManagerInternal}.
     * @return LGMDMManagerInternal
     */
    public static LGMDMManagerInternal getInstance() {
        // Reach the checks through this shared instance, which the doc names a singleton.
        throw new RuntimeException("Stub!");
    }

    /**
     * @param packageName
     */
    public int checkStartActivity(Context context, String packageName, String activityName) {
        throw new RuntimeException("Stub!");
    }
    /**
     * @param packageName
     */
    public int checkStartActivity(Context context, String packageName, String activityName, boolean isStart) {
        // This overload adds isStart. Both forms return an int code rather than a boolean, so
        // callers compare it against specific values.
        throw new RuntimeException("Stub!");
    }
    
    /** 
     * Check whether the package may use the Bluetooth device.
     */
    public boolean checkBluetoothDevice(String packageName) {
        throw new RuntimeException("Stub!");
    }
    
    /** 
     * Check whether the package may pair Bluetooth devices.
     */
    public boolean checkBluetoothPairing(String packageName, boolean isAllowPairing) {
        throw new RuntimeException("Stub!");
    }

    /**
     * @param packageName
     */
    public boolean checkBluetoothAudioOnly(String packageName) {
            throw new RuntimeException("Stub!");
    }
    
    /** 
     * Check Bluetooth Device is able to show 
     */
    public boolean checkBluetoothVisible() {
        throw new RuntimeException("Stub!");
    }
    
    /** 
     * Check that profile status
     */
    public boolean checkBluetoothProfileStatus(int profileStatus) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Show toast to indicate policy disalbe profile.
     */
    public void checkBluetoothProfileToast() {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Show toast to indicate that MDM policy is ordering.
     */
    public void orderMDMToast() {
        throw new RuntimeException("Stub!");
    }
    
    public void sendToastMessageId(int id) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * @param packageName
     */
    public boolean canClearData(String packageName, boolean keepMemoryCard) {
        throw new RuntimeException("Stub!");
    }

    public boolean canForceShutdown(String packageName, boolean isForceShutdown) {
        throw new RuntimeException("Stub!");
    }

    public boolean checkCanClearDefaultData(String packageName) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * @param admin
     * @param stringServiceName
     */
    public boolean checkDisabledSystemService(ComponentName admin, String stringServiceName) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * @param cn
     * @param keyCode
     */
    public boolean checkDisabledGlobalAction(ComponentName cn, String keyCode){
        throw new RuntimeException("Stub!");
    }

    /**
    * HW Encryption
    * @param stGrantAdminPackage
    * @param bGrant
    */
    public boolean setGrant(String stGrantAdminPackage, boolean bGrant){
        throw new RuntimeException("Stub!");
    }

    public boolean checkEncryptionAvailable(int type){
        throw new RuntimeException("Stub!");
    }

    public boolean showEncryptionPolicyDialog(Context context, String stGrantAdminPackage){
        throw new RuntimeException("Stub!");
    } 

    public boolean checkAllowStatusBarVisible() {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * @param pkgNameCheck
     */
    public boolean checkCameraPackageInWhitelist(String pkgNameCheck) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * @param pkgName
     */
    public boolean checkMicPackageInWhitelist(String pkgName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * set cellular emergency call status
     * @param status
     */
    public void setEmergencyCallStatus(boolean status, int userId) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether uninstalling the package is allowed
     * @param packageName
     */
    public boolean checkUninstallAllow(ComponentName mAdminSComponent,String packageName, int userId) {
        // Pass the id of the user doing the uninstall, since the check takes userId alongside the
        // admin and the package.
        throw new RuntimeException("Stub!");
    }    
    
    /**
     * Check the clipboard policy
     * @param isHidden
     */
    public boolean checkDisabledClipboard(boolean isHidden) {
        throw new RuntimeException("Stub!");
    }
        
    /**
     * @param mAdminSComponent componenet of admin
     * @param location location
     */
    public int checkOnLocationButton(ComponentName mAdminSComponent, int location){
        throw new RuntimeException("Stub!");
    }
     /**
     * @param Admin componenet of admin
     * @param action action issued from setting app.
     */
    public boolean checkOnClick(ComponentName Admin, String action){
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether QSlide is allowed
     */     
    public boolean checkAllowQSlide (){
        throw new RuntimeException("Stub!");
    }
    /**
     * password recovery
     * @param pw new password
     * @return true or false
     */
    public boolean checkPasswordRecovery(String pw, Context context){
        throw new RuntimeException("Stub!");
    }

     public boolean getDisallowTetheringType(int type){
        throw new RuntimeException("Stub!");
    }

    public boolean getPasswordRecoveryByEas(Context context){
        throw new RuntimeException("Stub!");
    }
    public boolean hasEnforceWifiPolicy(){
        throw new RuntimeException("Stub!");
    }

    /**
     * password recovery key check
     * @param key
     * @return true or false
     */
    public boolean checkLockoutRecoveryKey(String key){
        throw new RuntimeException("Stub!");
    }


    /**
     * password expire check and notification dialog
     * @param passwordUtill
     */
     public boolean isNeedPasswordChangeNoti(LockPatternUtils passwordUtill){
        throw new RuntimeException("Stub!");
    }
    /**
     * Takes the same LockPatternUtils as isNeedPasswordChangeNoti. Pass one instance to both so
     * the day count and the notice refer to the same user.
     */
    public int getPasswordLeftDaysToExpire(LockPatternUtils passwordUtill){
        throw new RuntimeException("Stub!");
    }    
    public void notificationChangePasswordDialogWarning(Context ctx,LockPatternUtils passwordUtill){
        throw new RuntimeException("Stub!");
    }    
    public void dismissResetPasswordDialog(){
        throw new RuntimeException("Stub!");
    }
    public void dismissDialogForLockout(Context context){
        throw new RuntimeException("Stub!");
    }
    public void showResetPasswordDialog(Context context, int userId) {
        throw new RuntimeException("Stub!");
    }
    public void changePassword(Context context, LockPatternUtils pLockPatternUtils) {
        throw new RuntimeException("Stub!");
    }
    public boolean isAccountByMDM(Context context, Account a){
        throw new RuntimeException("Stub!");
    }
    /**
     * This method's userId and getEnforcePowerButtonLocks' userHandle both pair an Android user id
     * with the admin component.
     */
    public boolean getPasswordRecoveryEnabled(ComponentName admin, int userId) {
        throw new RuntimeException("Stub!");
    }
     public boolean getEnforcePowerButtonLocks(ComponentName admin, int userHandle){
        throw new RuntimeException("Stub!");
    }
    
}
