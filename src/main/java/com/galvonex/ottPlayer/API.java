/*
 * Static helpers that build the DRM license request URL for a piece of content and read
 * player-mode flags. getDrmLicenseUrl walks the content's DrmInfo list and formats a URL for the
 * first entry whose type equals the content's encryption type and is "wv" or "chtmrwv"; otherwise
 * it returns "". The picture-in-picture and low-latency HLS checks read keys through Prefs. The
 * HLS check falls back to App.llhlsFlag when its preference key is absent.
 */
package com.galvonex.ottPlayer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.DrmInfo;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Encoding;
import com.galvonex.ottPlayer.util.Prefs;

import java.util.LinkedHashMap;

public class API extends FullscreenBaseActivity {
    public static String getDrmLicenseUrl(Context context, ContentUrl cu) {
        try {
            for (DrmInfo drmInfo : cu.getDrmInfo()) {
                String drmType = drmInfo.getDrmType();
                if (cu.getEncryptInfo() != null && cu.getEncryptInfo().getType()!=null && drmType.equals(cu.getEncryptInfo().getType())) {
                    if (drmType.equals("wv")) {
                        return drmInfo.getDrmLicenseServerInfo().getUrl() + "?deviceId=" + drmInfo.getDrmDeviceId();
                    } else if (drmType.equals("chtmrwv")) {
                        // LinkedHashMap keeps insertion order, so the query parameters go out as
                        // sessionId, deviceOs, token, chsm.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        String sessionId = AccountManager.getSessionId(context);
                        map.put("sessionId", sessionId);
                        String deviceOS = getDeviceOs();
                        map.put("deviceOs", deviceOS);
                        map.put("token", drmInfo.getDrmDeviceLicense());

                        // chsm is the MD5 of the session ID, the device OS string and a fixed
                        // suffix, joined in that order; changing any part or the order changes the
                        // checksum.
                        String source = sessionId + deviceOS + "DRM_LICENSE_SALT_PLACEHOLDER";
                        String chsm = Encoding.md5(source);

                        map.put("chsm", chsm);

                        return OttService.appendQueryParams(drmInfo.getDrmLicenseServerInfo().getUrl(), map);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no DrmInfo matches, or when any exception is thrown inside the loop;
        // callers get "" rather than null.
        return "";
    }

    public static String getSupportedDrmTypes() {
        return "wv,chtmrwv";
    }

    public static String getDeviceOs() {
        return "android_" + Build.VERSION.RELEASE;
    }

    public static void enablePictureInPictureMode(Activity act) {
        // The default "1" is written only when the key is missing, so a value that was already
        // saved is kept.
        if (!Prefs.hasKey(act, "picture_in_picture_mode")) {
            Prefs.put(act, "picture_in_picture_mode", "1");
        }
    }

    public static boolean isPictureInPictureMode(Activity act) {
        return Prefs.hasKey(act, "picture_in_picture_mode")
                && "1".equals(Prefs.getString(act, "picture_in_picture_mode"));
    }

    public static boolean isLlhlsMode(Activity act) {
        boolean llhlsMode = false;
        // Once the llhls_mode_v2 key exists, its value alone decides; otherwise the shared
        // App.llhlsFlag must equal "1".
        if (isLlhlsModeV2(act)) {
            if ("1".equals(Prefs.getString(act, "llhls_mode_v2"))) {
                llhlsMode = true;
            }
        } else {
            if (!TextUtils.isEmpty(App.llhlsFlag) && "1".equals(App.llhlsFlag)) {
                llhlsMode = true;
            }
        }
        return llhlsMode;
    }

    public static boolean isLlhlsModeV2(Activity act) {
        return Prefs.hasKey(act, "llhls_mode_v2");
    }
}
