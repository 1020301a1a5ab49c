/*
 * Declares a device-policy API made of int result and mode codes, three enums, and instance
 * methods that mostly take an admin ComponentName and read or set one policy each. No field holds
 * state, and no body does any work. The constructor, the static getInstance and every method throw
 * RuntimeException with the message "Stub!" before touching their arguments. Code can compile
 * against these signatures, but any call at run time ends in that exception. The static final int
 * fields are compile-time constants, so Java copies their values into code that reads them, and
 * reading them does not need an instance.
 */
package com.lge.mdm;

import android.content.ComponentName;
import android.content.Context;

import com.lge.mdm.config.LGMDMApnConfiguration;
import com.lge.mdm.config.LGMDMAppDetails;
import com.lge.mdm.config.LGMDMAppVersionState;
import com.lge.mdm.config.LGMDMApplicationState;
import com.lge.mdm.config.LGMDMCredentials;
import com.lge.mdm.config.LGMDMEmailConfigStateListener;
import com.lge.mdm.config.LGMDMSignatureState;
import com.lge.mdm.config.LGMDMWifiConfiguration;

import java.util.List;

/**
 * Compile-time stub of the LG MDM API; every member throws at runtime.
 **/
public class LGMDMManager {
    /**
     * Wi-Fi add results use 0 for success and negative values for every failure, so result < 0
     * separates failures from success. The failure codes are -10, -11, -12 and -14, and no name
     * here maps to -13.
     */
    public static final int WIFI_ADD_SUCCESS                       = 0;
    public static final int WIFI_ADD_KEYSTOR_NO_UNLOCK             = -11;

    public static final int WIFI_ADD_KEYSTORE_MISSING_CERT_NAME    = -10;
    public static final int WIFI_ADD_INVALID_STRING_EAP            = -12;
    public static final int WIFI_ADD_INVALID_STRING_PHASE2         = -14;


    /* Update Certificate state code */
    public static final int LGMDMCERTIFICATE_INSTALLED            = 1;
    public static final int LGMDMCERTIFICATE_FILE_NOT_FOUND       = 2;   /* Certificate file does not exist */
    /**
     * Certificate results start at 1 for success and use 2 through 8 for distinct failures. No
     * result in this group is zero or negative, unlike the Wi-Fi add codes above.
     */
    public static final int LGMDMCERTIFICATE_FILE_SIZE_LARGE      = 3;
    public static final int LGMDMCERTIFICATE_FILE_NOT_READ        = 4;   /* It can not read certificate file*/
    public static final int LGMDMCERTIFICATE_ERROR                = 5;
    public static final int LGMDMCERTIFICATE_PASSWORD_FAILED      = 6;
    public static final int LGMDMCERTIFICATE_HAS_NO_CERTIFICATE   = 7;
    public static final int LGMDMCERTIFICATE_KEYSTORE_LOCKED      = 8;

    /* Certificate type */
    @Deprecated
    public static final int LGMDMCERTIFICATE_TYPE_SYSTEM          = 1;
    /**
     * The type values 1 and 2 are equal to LGMDMCERTIFICATE_INSTALLED and
     * LGMDMCERTIFICATE_FILE_NOT_FOUND. An int on its own cannot tell a type from a result, so the
     * parameter or return it passes through decides how to read it.
     */
    @Deprecated
    public static final int LGMDMCERTIFICATE_TYPE_WIFI            = 2;


    /**
     * Signature results use 1 for success and -1 for failure, with no zero code, unlike the three
     * groups below.
     */
    @Deprecated
    public static final int SIGNATURE_SET_SUCCEEDED               = 1;
    @Deprecated
    public static final int SIGNATURE_SET_FAIL                    = -1;
    /**
     * Download-mode, AT-command and audio-port results share one three-way scheme: 0 not
     * supported, 1 succeeded, -1 failed. A test of result > 0 treats both 0 and -1 as not applied.
     * A test of result != -1 would count an unsupported call as success.
     */
    public static final int DOWNLOADMODE_NOT_SUPPORT              = 0;
    public static final int DOWNLOADMODE_SET_SUCCEEDED            = 1;
    public static final int DOWNLOADMODE_SET_FAIL                 = -1;

    /**
     * The values match the download-mode group, so codes compare equal across groups:
     * ATCMD_SET_FAIL == DOWNLOADMODE_SET_FAIL == -1.
     */
    public static final int ATCMD_NOT_SUPPORT                     = 0;
    public static final int ATCMD_SET_SUCCEEDED                   = 1;
    public static final int ATCMD_SET_FAIL                        = -1;

    public static final int AUDIOPORTAPI_NOT_SUPPORT              = 0;
    public static final int AUDIOPORTAPI_SET_SUCCEEDED            = 1;
    public static final int AUDIOPORTAPI_SET_FAIL                 = -1;

    /* Where to start an app */
    public static final int START_APP_TYPE_ACTIVITY               = 0;
    /**
     * The start targets are the consecutive values 0, 1 and 2. Value 2 names both kinds at once
     * rather than being a bitwise OR of the other two: 0 | 1 gives 1, which is
     * START_APP_TYPE_SERVICE.
     */
    public static final int START_APP_TYPE_SERVICE                = 1;
    public static final int START_APP_TYPE_ALL                    = 2;
    /* Access right for CONTACT_INFO */
    /* 0 = allow. 1 = disallow with notification, 2 = disallow without notification */
    @Deprecated
    public static final int CON_INFO_ACCESS_ALLOW                 = 0;
    @Deprecated
    public static final int CON_INFO_ACCESS_DISALLOW_WITH_NOTI    = 1;
    @Deprecated
    public static final int CON_INFO_ACCESS_DISALLOW_WITHOUT_NOTI = 2;

    /* Lock out level*/
    @Deprecated
    public static final int UNLOCKOUT_STATE        = 0;
    /**
     * Lockout levels are just 0 and 1, matching the int type of the deprecated getLockoutLevel;
     * getLockoutNow reports a boolean instead.
     */
    @Deprecated
    public static final int LOCKOUT_STATE          = 1;

    /* wireless type */
    public static final int WIFI_SECURITY_NONE = 0;
    /**
     * Security kinds run 0 to 3 with no gaps, so they are exclusive choices and cannot be OR-ed
     * together: WEP | WPA = 1 | 2 = 3, which equals WIFI_SECURITY_EAP.
     */
    public static final int WIFI_SECURITY_WEP = 1;
    public static final int WIFI_SECURITY_WPA = 2;
    public static final int WIFI_SECURITY_EAP = 3;

    /* Owner information field of LG MDM policy*/
    public static final int  OWNERINFO_NONE = 0;
    /**
     * This policy has three values rather than two, which fits the int type of getAllowOwnerInfo.
     * The value 0 for none is a state distinct from both enabled (1) and disabled (2).
     */
    public static final int  OWNERINFO_ENABLED = 1;
    public static final int  OWNERINFO_DISABLED = 2;

    /* Bluetooth device type */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_NONE = 0;         //0x00;
    /**
     * Each device value is a single bit, so values combine into a mask with OR and are tested with
     * AND. For example, HEADSET | PC = 1 | 4 = 5; (5 & LGMDMBLUETOOTH_DEVICE_PC) is nonzero, while
     * (5 & LGMDMBLUETOOTH_DEVICE_HID) is 0.
     */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_HEADSET = 1;      //0x01;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_MOBILEPHONE = 2;  //0x02;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_PC = 4;           //0x04;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_HID = 8;          //0x08;
    /**
     * 31 sets bits 0 through 4, while OR-ing the four named device bits gives 1 | 2 | 4 | 8 = 15.
     * This mask therefore also has the bit of value 16 set, which no constant here names.
     */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_DEVICE_ALL = 31;         //0x1F;
    /* Bluetooth involved Profile Type  */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_NONE_TYPE = 0;         //0x00;
    /**
     * Profile values are single bits like the device values above, so a profile mask is built with
     * OR and tested with AND in the same way.
     */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_AUDIO_TYPE = 1;        //0x01;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_FILETRANSFER_TYPE = 2; //0x0002;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_NETWORK_TYPE = 4;      //0x0004;
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_HID_TYPE = 8;          //0x0008;
    /**
     * 15 is exactly 1 | 2 | 4 | 8, the union of the four named profile bits and nothing more.
     */
    @Deprecated
    public static final int  LGMDMBLUETOOTH_PROFILE_ALL_TYPE = 15;         //0x000F;

    /**
     * Bluetooth allowance is a plain level, not a bit mask, so 0, 1 and 2 are exclusive choices.
     * getAllowBluetooth returns an int, which fits a setting with three values.
     */
    public static final int LGMDMBluetooth_DISALLOW = 0;
    public static final int LGMDMBluetooth_ALLOW_AUDIOONLY = 1;
    public static final int LGMDMBluetooth_ALLOW = 2;

    /* NFC */
    public static final int NFC_DISALLOW                = 0;
    /**
     * NFC values are 0, 1 and 4, and no name here uses 2 or 3. A value is therefore matched by
     * equality against these constants, not by range or order.
     */
    public static final int NFC_ALLOW                   = 1;
    public static final int NFC_ALLOW_CARDMODE          = 4;

    /**
     * The alert value is 1 and the limit value is 0, so code keyed on these must use the names
     * rather than assume any order.
     */
    public static final int ALERT_MOBILE_DATA = 1;
    public static final int LIMIT_MOBILE_DATA = 0;

    /**
     * The SSID-list type and the MAC-address-list type below share one numbering: 0 not used, 1
     * blacklist, 2 whitelist. A value read from one getter compares equal to the mode of the same
     * name in the other.
     */
    @Deprecated
    public static final int WIFI_SSIDLIST_NOT_USED = 0;
    @Deprecated
    public static final int WIFI_SSIDLIST_BLACKLIST = 1;
    @Deprecated
    public static final int WIFI_SSIDLIST_WHITELIST = 2;

    @Deprecated
    public static final int WIFI_MAC_ADDRESS_LIST_NOT_USED = 0;
    @Deprecated
    public static final int WIFI_MAC_ADDRESS_LIST_BLACKLIST = 1;
    @Deprecated
    public static final int WIFI_MAC_ADDRESS_LIST_WHITELIST = 2;

    /**
     * Power actions are 0 and 1; any other int has no named meaning in this class.
     */
    public static final int DEVICE_POWER_OFF = 0;
    public static final int DEVICE_REBOOT    = 1;

    /**
     * 0 and 16 are named as the two ends of the simple-password setting; nothing in this class
     * clamps a value into that range.
     */
    @Deprecated
    public static final int SIMPLE_PASSWORD_NONE     = 0;
    @Deprecated
    public static final int SIMPLE_PASSWORD_MAX      = 16;

    /**
     * Allow is 0, with no bits set. DISALLOW_ALL is 0x7fffffff, which is Integer.MAX_VALUE with
     * all 31 non-sign bits set. As a mask it covers any non-negative flag: (DISALLOW_ALL & f) == f
     * for every f >= 0.
     */
    public static final int  GOOGLE_ERROR_REPORT_ALLOW = 0;
    public static final int  GOOGLE_ERROR_REPORT_DISALLOW_ALL = 0x7fffffff;

    /**
     * Encryption codes are 0, 2 and 4. getEncryptionPolicy and getEncryptionPolicyForEas both
     * return a plain int, and these are the named values to compare that int with.
     */
    public static final int  LGMDMENCRYPTION_DISABLED = 0;
    public static final int  LGMDMENCRYPTION_STORAGE = 2;
    public static final int  LGMDMENCRYPTION_NONE = 4;

    /**
     * Parameter type of enumCertificateInfo, with ordinals 0 for ALL, 1 for CACERT and 2 for
     * USRCERT. The comma after the last constant is legal Java.
     */
    @Deprecated
    public enum CertType {
        @Deprecated ALL,
        @Deprecated CACERT,
        @Deprecated USRCERT,
    }

    @Deprecated
    public enum ApplicationType {
        @Deprecated ANDROIDMARKET,
        @Deprecated LGBACKUP,
        @Deprecated SETTING,
        @Deprecated TASKMANAGER,
        @Deprecated VOICEAPPS,
        @Deprecated VOICEDIALER,
        YOUTUBE
    }

    /**
     * Chooses the scope passed to getConfiguredApnList. ALL_APNs has ordinal 0 and AVAILABLE_APNs
     * has ordinal 1.
     */
    public enum APNProfile {
        ALL_APNs,
        AVAILABLE_APNs,
    }

    /**
     * Throws before any field could be set, so new LGMDMManager() fails. Constructing a subclass
     * fails too, because every subclass constructor runs this one first.
     */
    public LGMDMManager() {
        throw new RuntimeException("Stub!");
    }


    /**
     * Also throws, so with both this factory and the constructor failing, no instance can be
     * obtained at run time through this class.
     */
    public static LGMDMManager getInstance() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Capability check keyed by an int; isAvailableMDMFunction at the end takes a String instead.
     * Both throw, so neither can be used to guard other calls.
     */
    public boolean supports(int funcNumber) {
        throw new RuntimeException("Stub!");
    }



    /**
     * Returns int rather than boolean, but no constant in this class is named for its values. who
     * is not read before the throw.
     */
    public int checkRootDetection(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The element type is LGMDMAppDetails. The body throws, so no list is returned, not even an
     * empty one.
     */
    public List<LGMDMAppDetails> getAppDetails(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the configured certificate aliases list.
     * @param type the certificate type
     * @return the configured certificate aliases list
     * @see #enumCertificateId(ComponentName)
     */
    @Deprecated
    public List<LGMDMCredentials> enumCertificateInfo(ComponentName who, CertType type) {
        // Neither who nor type is read before the throw, so passing null for either changes
        // nothing.
        throw new RuntimeException("Stub!");
    }

    /**
     * Query for configured Credentials aliases
     * @return The configured information of Credentials aliases list.
     * Credentials includes certificate, Private Key and etc,
     */
    public List<String> enumCertificateId(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the configured certificate aliases list.
     * @param useType the certificate use type
     */
    @Deprecated
    public List<String> enumCertificateIdSelectUsetype(ComponentName who, int useType) {
        // useType is a bare int, and no constant in this class is named for it.
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowDownloadMode(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    public boolean getAllowPowerOff(ComponentName who) {
        throw new RuntimeException("Stub!");
    }





    @Deprecated
    public List<LGMDMAppVersionState> getAppVersionState(ComponentName who) {
        throw new RuntimeException("Stub!");
    }







    /**
     * Pairs with getLockdownAppsPackage further down, which reports the package as a String rather
     * than a flag.
     */
    public boolean getAllowLockdownApps(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    /**
     * One of three set methods in this class; the other two are the email setters further down,
     * each matched by a getter of the same name.
     */
    public void setManualSyncWhenRoaming(ComponentName who, boolean enable) {
        throw new RuntimeException("Stub!");
    };

    public boolean getManualSyncWhenRoaming(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Like getStorageEncryptionStatus, getPreInstalledAppList, getConfiguredNetworks and
     * isAvailableMDMFunction, this getter takes no ComponentName.
     */
    @Deprecated
    public boolean getEnforcePasswordChange() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowPasswordTypingVisible(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getPasswordRecoveryEnabled(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getPasswordMinimumChange(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns int where most getAllow methods return boolean, and no constant here names its
     * values.
     */
    public int getAllowMaximumRepeatedPassword(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getAllowMaximumSequentialPassword(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits the three OWNERINFO_ values. The text itself comes from
     * getOwnerInfo as a String.
     */
    public int getAllowOwnerInfo(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public String getOwnerInfo(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits the error-report constants, 0 and 0x7fffffff.
     */
    @Deprecated
    public int getAllowGoogleErrorReport(ComponentName who)
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits the CON_INFO_ACCESS_ levels 0, 1 and 2.
     */
    @Deprecated
    public int getAllowContactInfoAccess(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowInfraredPort(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowReceivingSmsMms(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    @Deprecated
    public boolean getAllowWifiAutoConnection(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowAirplaneModeOn(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    @Deprecated
    public boolean getAllowWiFiProfileManagement(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowDLNADiscovery(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowMiracast(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    @Deprecated
    public boolean getAllowAndroidBeam(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowExternalMemorySlot(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUSBMtp(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowDefaultKeyBoard(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    /**
     * The int return type fits the LGMDMENCRYPTION_ codes 0, 2 and 4.
     */
    public int getEncryptionPolicy(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowGoogleBackup(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    @Deprecated
    public String getExternalMemoryCID(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes an int ext_state instead of an admin component, and no constant here is named for
     * either the argument or the result.
     */
    public int getStorageEncryptionStatus(int ext_state) {
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowUSBHostStorage(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowUnsignedApplication(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowScreenCapture(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns if the working user account mode is multi user, or not
     *
     * @return a value of multi user allowed, or not
     */
    public boolean getAllowMultiUser(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public String getLockdownAppsPackage(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a package name as well as who; the body reads neither before the throw.
     */
    public boolean getAllowRemoveDeviceAdmin(ComponentName who, String pkg) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowNonWebkitBrowser(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUninstallApplication(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowInstallApplication(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowHardwareFactoryreset(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowOSUpdate(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowScreenCaptureWithoutADB(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowSpecificApplication(ComponentName who, ApplicationType excetype) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowUSBPtp(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowStatusBarExpansion(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowSendingSms(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowWirelessLocation(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public List<String> getWirelessLocationWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowWirelessLocationWithWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The list and its mode come from separate getters. The mode here pairs with WIFI_SSIDLIST_
     * values 0 to 2.
     */
    @Deprecated
    public List<String> getAllowWiFiSSIDList(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getAllowWiFiSSIDListType(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Same split as the SSID pair: the list here, and its mode from getAllowWiFiMacAddressListType
     * using the WIFI_MAC_ADDRESS_LIST_ values.
     */
    @Deprecated
    public List<String> getAllowWiFiMacAddressList(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getAllowWiFiMacAddressListType(ComponentName who) {
        throw new RuntimeException("Stub!");
    }
    @Deprecated
    public List<String> getBluetoothMACWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowBluetoothWithMACWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public List<String> getCIDWithWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowCIDWithWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits a mask built from the LGMDMBLUETOOTH_DEVICE_ bits, such as 5 for
     * headset plus PC.
     */
    @Deprecated
    public int getBluetoothSearchedDeviceType(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    public boolean getEnforceAirplaneMode(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getEnforceGPSLocationEnabled(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getEnforceAlertMobileDataUsage(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowHotspot(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowTethering(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getEnforceMobileNetworkEnabled(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits the WIFI_SECURITY_ values 0 to 3.
     */
    @Deprecated
    public int getWiFiSecurityLevel(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getEnforceLimitMobileDataUsage(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getEnforceBackgroundDataRestricted(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getEnforceEmergencyCallOnly(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowSignatureState(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a Context, a listener and an int event rather than an admin component. No event
     * constants are declared here, and the body throws before registering anything.
     */
    public void listen(Context context, LGMDMEmailConfigStateListener listener, int event) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Enumerate Pre-installed Apps list
     */
    public List<String> getPreInstalledAppList() {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowChangeDateAndTime(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowChangeTimezone(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns LGMDMApplicationState elements; getAppDetails and getAppVersionState above return
     * their own element types.
     */
    public List<LGMDMApplicationState> getApplicationState(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes only an int flag, with no admin component and no named flag constants. The body
     * throws, so a call wipes nothing.
     */
    public void wipeData(int flag) {
        throw new RuntimeException("Stub!");
    }


    @Deprecated
    public List<String> getCommandListForInternetAccess(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowMdmToast(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowWipeData(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a package name; like wipeData, it throws before any effect.
     */
    public void wipeApplicationDefault(ComponentName who, String packageName) {
        throw new RuntimeException("Stub!");
    }


    @Deprecated
    public boolean getAllowCallInRoaming(ComponentName who) {
        throw new RuntimeException("Stub!");
    }
    @Deprecated
    public boolean getAllowReadyToConnectInBluetooth(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowGPSLocation(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public boolean getAllowWifiDirect(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowPassiveProvider(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowWifiScan(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowBluetoothVisible(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowBackgroundProcessLimit(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The lockout flag and its text are split across this getter and getLockoutDescript.
     */
    public boolean getLockoutNow(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public String getLockoutDescript(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    public boolean getAllowWifiScanBackground(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    @Deprecated
    public int getLockoutLevel(ComponentName who) {
        throw new RuntimeException("Stub!");
    }



    /**
     * Setter matched by getAllowPOPIMAPEmail below; neither argument is read before the throw.
     */
    public void setAllowPOPIMAPEmail(ComponentName who, boolean isBlock) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowPOPIMAPEmail(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Setter matched by getAllowConsumerEmail below; neither argument is read before the throw.
     */
    public void setAllowConsumerEmail(ComponentName who, boolean isBlock) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowConsumerEmail(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowAutoSync(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowEASAccountBackup(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowDeveloperMode(ComponentName who) {
        throw new RuntimeException("Stub!");
    }


    public boolean getEnforceMuteDuringCall(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * A list getter that sits beside the boolean getAllowMicrophone, as getCameraWhitelist does
     * beside getAllowCameraWithWhitelist.
     */
    public List<String> getMicrophoneWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }
    public boolean getAllowMicrophone(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowAutoRestore(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns int rather than boolean, fitting the LGMDMBluetooth_ levels 0, 1 and 2.
     */
    public int getAllowBluetooth(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowBluetoothPairing(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowBluetoothTethering(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowCameraWithWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowChangingMobileDataUsageCycle(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowClipboard(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowCommandForInternetAccess(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowDataRoaming(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowMobileNetwork(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowMockLocation(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int return type fits the NFC_ values 0, 1 and 4.
     */
    public int getAllowNfc(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowNotifySpecificProcessKillEvent(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowPasswordComplexForEAS(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowRemoveGoogleAccount(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowSafeMode(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowScreenPin(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean getAllowShortcutKey(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUSBDebugging(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUSBTethering(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUnknownSourceInstallation(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowUsb(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowVerizonLocation(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getAllowWifi(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public List<String> getCameraWhitelist(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * profile picks ALL_APNs or AVAILABLE_APNs; it is not read before the throw.
     */
    public List<LGMDMApnConfiguration> getConfiguredApnList(ComponentName who, APNProfile profile) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes no admin component and returns LGMDMWifiConfiguration elements.
     */
    public List<LGMDMWifiConfiguration> getConfiguredNetworks() {
        throw new RuntimeException("Stub!");
    }

    public int getEncryptionPolicyForEas(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean getNotifyRemoveGoogleAccountDisabled(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public List<String> getNotifySpecificProcessKillEventList(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public List<LGMDMSignatureState> getSignatureStateList(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public long getWIFIDataUsageInformation(ComponentName who, String first, String second, String third) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The flag and its text are split across this getter and getWarningMsgStr.
     */
    public boolean getWarningMsg(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public String getWarningMsgStr(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Capability check by String name, the counterpart of supports(int); it throws like every
     * other method.
     */
    public boolean isAvailableMDMFunction(String function) {
        throw new RuntimeException("Stub!");
    }

}
