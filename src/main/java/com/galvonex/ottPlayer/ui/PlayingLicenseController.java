/*
 * Keeps the current playing license string and its parsed info, and sends obtain, renew, suspend
 * or release requests for it through OttService. Each public action goes through
 * renewPlayingLicenseAPI, which records the action in mStatus so retryPlayingLicense can repeat
 * it. On a server reply it replaces the stored license and info with the ones in the response. A
 * license must be set and a session id stored before any request goes out; otherwise the call does
 * nothing. Replies whose code is not "1" go to the listener set by setPlayingLicenseListener,
 * while success is reported only to the listener passed with the call.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.text.TextUtils;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class PlayingLicenseController {

    /**
     * Action of the most recent renewPlayingLicenseAPI call, starting empty; retryPlayingLicense
     * resends it with the current license.
     */
    private String mStatus = "";
    public String mPlayingLicense = "";
    public PlayingLicenseInfo mPlayingLicenseInfo;

    public interface PlayingLicenseAction {
        String OBTAIN = "obtain";
        String RENEW = "renew";
        String SUSPEND = "suspend";
        String RELEASE = "release";
    }
    public interface PlayingLicenseListener {
        void onSuccess(OttResponse response);

        void onError(OttResponse response);
    }

    private Context mContext;
    private PlayingLicenseListener mCallback;

    public PlayingLicenseController(Context context) {
        mContext = context;
    }

    public static PlayingLicenseListener getCallback(PlayingLicenseController controller) {
        return controller.mCallback;
    }

    public void setPlayingLicenseController(final String license, PlayingLicenseInfo licenseInfo) {
        mPlayingLicense = license;
        mPlayingLicenseInfo = licenseInfo;
    }

    public void setPlayingLicense(String license) {
        mPlayingLicense = license;
    }

    public void setPlayingLicenseInfo(PlayingLicenseInfo licenseInfo) {
        mPlayingLicenseInfo = licenseInfo;
    }

    public void setPlayingLicenseListener(PlayingLicenseListener listener) {
        mCallback = listener;
    }

    /**
     * Obtain, suspend and release pass no per-call listener, so nobody hears of their success or
     * their transport failures; only a reply code other than "1" reaches the shared listener.
     */
    public void obtainPlayingLicense() {
        renewPlayingLicenseAPI(mPlayingLicense, PlayingLicenseAction.OBTAIN, null);
    }

    public void suspendPlayingLicense() {
        renewPlayingLicenseAPI(mPlayingLicense, PlayingLicenseAction.SUSPEND, null);
    }

    public void releasePlayingLicense() {
        renewPlayingLicenseAPI(mPlayingLicense, PlayingLicenseAction.RELEASE, null);
    }

    public void renewPlayingLicense(final PlayingLicenseListener listener) {
        renewPlayingLicenseAPI(mPlayingLicense, PlayingLicenseAction.RENEW, listener);
    }

    public void retryPlayingLicense() {
        renewPlayingLicenseAPI(mPlayingLicense, mStatus, null);
    }

    public void renewPlayingLicenseAPI(final String license, final String action, final PlayingLicenseListener listener) {

        // Recorded before the checks below, so a retry repeats this action even when this call
        // sent nothing.
        mStatus = action;
        LOG.d("renewPlayingLicense license: " + license + ", action: " + action);
        String sessionId2 = AccountManager.getSessionId(mContext);
        // An empty license or a missing session id ends the call silently, with no listener
        // notified.
        if (license.equals("") || TextUtils.isEmpty(sessionId2)) {
            return;
        }

        OttService.renewPlayingLicense(mContext, sessionId2, license, action, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String result) {
                LOG.d(result);
                try {
                    // The new license and info are read before the code is checked, so an error
                    // reply that carries them still replaces the stored values; if a field is
                    // missing, the exception is swallowed and whatever was read before it stays.
                    try {
                        mPlayingLicense = new JSONObject(result).getString("playingLicense");
                        mPlayingLicenseInfo = new Gson().fromJson(new JSONObject(result).getString("playingLicenseInfo"),
                                PlayingLicenseInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OttResponse response = new Gson().fromJson(result, OttResponse.class);
                    if (response != null) {
                        if ("1".equals(response.getCode())) {
                            // A successful release clears the stored license and info instead of
                            // notifying a listener, so later actions stop at the empty-license
                            // check.
                            if (action.equals(PlayingLicenseAction.RELEASE)) {
                                mPlayingLicense = "";
                                mPlayingLicenseInfo = null;
                                LOG.d("RELEASE SUCCESS");
                            } else {
                                if (listener != null)
                                    listener.onSuccess(response);
                            }
                        } else {
                            // Failures signalled by the reply code use the controller-wide
                            // listener, not the per-call one.
                            PlayingLicenseController.getCallback(PlayingLicenseController.this).onError(response);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errMsg) {
                // Transport errors reach only the per-call listener, with a null response.
                if (listener != null)
                    listener.onError(null);
            }
        });
    }
}
