/*
 * Names extra system services by string constants and declares a Context-bound lookup,
 * getLGSystemService, that returns a plain Object the caller must cast. The constructor and the
 * lookup throw RuntimeException, so the constants are the only working members; being compile-time
 * String constants, they are inlined into callers, so a changed value only takes effect once
 * callers are recompiled.
 */
package com.lge.systemservice.core;

import android.content.Context;

/** @hide **/
public final class LGContext {

    // LGC Services
    public static final String LGTELEPHONY_SERVICE = "phone";
    /**
     * Values follow no single spelling style, for example "lgdisplay", "wifiLgeExtService" and
     * "FeliCaService", so each must be copied exactly rather than derived from its constant name;
     * LGTELEPHONY_SERVICE holds the same string as the platform's Context.TELEPHONY_SERVICE.
     */
    public static final String LGDISPLAY_SERVICE = "lgdisplay";
    public static final String LED_SERVICE = "emotionled";
    public static final String LIGHTINGEFFECT_SERVICE = "lighting_effect";
    public static final String LGFACEGLANCE_SERVICE = "lgfaceglancemanager";
    public static final String VOLUMEVIBRATOR_SERVICE = "volumevibrator";
    public static final String LECCP_SERVICE = "leccp";
    public static final String LGDEVENC_SERVICE = "lgdevencryption";
    public static final String LGSDENC_SERVICE = "lgsdencryption";
    public static final String QUICKACCESS_SERVICE = "quickaccess";
    public static final String CLIPTRAY_SERVICE = "cliptray";
    public static final String SOFTPHONE_SERVICE = "softphone_service";
    public static final String OS_SERVICE = "osservice";
    public static final String NV_SERVICE = "nvitemservice";
    public static final String LGNETWORKMANAGEMENT_HELPER_SERVICE = "lgnetworkmanagementservice";
    public static final String SIGNBOARD_SERVICE = "signboard";
    public static final String LGVOICEPRINT_SERVICE = "lgvoiceprintservice";
    public static final String SMARTCOVER_SERVICE = "smartcover";
    public static final String LGPOWERMANAGER_HELPER_SERVICE = "lgpowermanagerhelper";
    public static final String FELICA_SERVICE = "FeliCaService";
    public static final String LGTHERMAL_SERVICE = "lgthermal";
    public static final String WIFIEXT_SERVICE = "wifiLgeExtService";
    public static final String LGCONTEXTHUB_SERVICE = "LGContextHubService";
    public static final String INFOCOLLECTOR_SERVICE = "infocollector";
    public static final String PRISM_SERVICE = "prism";
    public static final String WATCHNETSTORAGE_SERVICE = "watchnetstorage";
    public static final String WFD_SERVICE = "wfdService";
    public static final String NFC_SERVICE = "nfcLgService";


    /**
     * Most of these values end in HalInterfaceService; WIFI_HAL_INTERFACE_SERVICE does not, and
     * its value also differs from WIFIEXT_SERVICE above.
     */
    public static final String PLATFORM_HAL_INTERFACE_SERVICE = "PlatformHalInterfaceService";
    public static final String CHARGER_HAL_INTERFACE_SERVICE = "ChargerHalInterfaceService";
    public static final String BATTERY_HAL_INTERFACE_SERVICE = "BatteryHalInterfaceService";
    public static final String DISPLAY_BRIGHTNESS_HAL_INTERFACE_SERVICE = "DisplayBrightnessHalInterfaceService";
    public static final String TOUCH_HAL_INTERFACE_SERVICE = "TouchHalInterfaceService";
    public static final String BOOT_PROPERTY_HAL_INTERFACE_SERVICE = "BootPropertyHalInterfaceService";
    public static final String STORAGEINFO_HAL_INTERFACE_SERVICE = "StorageInfoHalInterfaceService";
    public static final String LGEFIDO_HAL_INTERFACE_SERVICE = "LgeFidoHalInterfaceService";
    public static final String WIFI_HAL_INTERFACE_SERVICE = "wifiLgeHalManagerService";
    /**
     * Every call of this constructor throws RuntimeException, so no LGContext instance can be
     * created here; only the static constants are usable.
     */
    public LGContext(Context context) { throw new RuntimeException("Stub!"); }

    public Object getLGSystemService(String name) { throw new RuntimeException("Stub!"); }

}
