package com.velvozo.ad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;

/**
 * Device and connection values sent with ad requests and trackers.
 */
public class DeviceInfo {

    /** Each value is a ready "key=value" query fragment; lat and lng are "lat=" / "lng=" when unknown. */
    public static class ConnectionPara {
        public String lat, lng, net, appID, osID, deviceID, ipsID, versionNum, deviceBrand,
                screenWidth, screenHigh, dpi, osVer, strTcn;
    }

    private ConnectionPara para;

    /** Manufacturer and model, e.g. "Google Pixel 7" (the model alone if it already names the maker). */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null) {
            return manufacturer;
        }
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /** "wifi", "mobile", "ethernet", "other" or "none" (also when the state cannot be read). */
    public String getNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "other";
            }
        } catch (SecurityException e) {
            return "none";
        }
    }

    public ConnectionPara getConnectionPara(Context context) {
        if (para != null) {
            return para;
        }
        ConnectionPara p = new ConnectionPara();
        Location location = lastLocation(context);
        p.lat = "lat=" + (location == null ? "" : String.valueOf(location.getLatitude()));
        p.lng = "lng=" + (location == null ? "" : String.valueOf(location.getLongitude()));
        p.net = "nt=" + getNetWork(context);
        p.appID = "appid=" + context.getPackageName();
        p.osID = "os=Android";
        p.deviceID = "device=" + getDeviceName();
        p.ipsID = "ids=" + sha1(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID));
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        p.versionNum = "ver=" + version;
        p.deviceBrand = "mf=" + Build.MANUFACTURER;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.screenWidth = "w=" + dm.widthPixels;
        p.screenHigh = "h=" + dm.heightPixels;
        p.dpi = "dpi=" + dm.densityDpi;
        p.osVer = "osv=" + Build.VERSION.RELEASE;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        p.strTcn = "tcn=" + (tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName());
        para = p;
        return p;
    }

    private static Location lastLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location != null ? location : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String sha1(String value) {
        if (value == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(value.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
