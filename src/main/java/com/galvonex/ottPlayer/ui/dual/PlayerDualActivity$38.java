/*
 * Handles the result of a content-URL request for playback in the dual player activity. On success
 * it stores the returned ContentUrl in the activity, reads its playing license, and then takes one
 * start path: play at once, ask for an 18+ age confirmation first, or run a pre-roll ad with the
 * main player paused. On a ResponseException it matches the response body and opens a login,
 * session-refresh, subscription or alert dialog, or starts a device lookup; each of these
 * continues in a separate callback class. The base subscriber's onError and onNext run before any
 * of this.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;

class PlayerDualActivity$38 extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
    /**
     * Session, content and product ids are fixed at creation; the error paths use them to choose a
     * dialog and pass them to the subscribe dialog and the device lookup.
     */
    final String sessionId;
    final String contentId;
    final String productId;
    final PlayerDualActivity activity;
    public PlayerDualActivity$38(PlayerDualActivity activity, Context context, String apiName, List exclusiveError, String sessionId, String contentId, String productId) {
        // exclusiveError goes only to the base constructor; this class never reads it.
        super(context, apiName, exclusiveError);
        this.activity = activity;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.productId = productId;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        try {
            // The cast has no type check, so a throwable that is not a ResponseException throws
            // ClassCastException here; the catch at the end absorbs it, and only the base handling
            // takes effect.
            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
                // A session error with no session id asks the user to log in; with a session id,
                // the device session is refreshed instead.
                if (TextUtils.isEmpty(sessionId)) {
                    activity.showLoginDialog(new PlayerDualActivity$38$7(this));
                } else {
                    activity.refreshDeviceSession(new PlayerDualActivity$38$8(this));
                }
            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
                // An authorization error with a session opens the subscribe dialog for this
                // product and content; without a session the user must log in first.
                if (!TextUtils.isEmpty(sessionId)) {
                    activity.showSubscribeDialog(productId, "", contentId, "", new PlayerDualActivity$38$9(this));
                } else {
                    activity.showLoginDialog(new PlayerDualActivity$38$10(this));
                }
            } else if ("06001-112".contains(((ResponseException) throwable).getResponseBody())) {
                // Shows the exception message in an alert whose single button is handled by
                // $38$11.
                new AlertDialog.Builder(activity)
                        .setTitle("HamiVideo")
                        .setIcon(R.mipmap.hamivideo_icon)
                        .setMessage(((ResponseException) throwable).getMessage())
                        .setPositiveButton("返回", new PlayerDualActivity$38$11(this)).show();
            } else if ("06001-118".contains(((ResponseException) throwable).getResponseBody())) {
                    OttService.getHollywoodDevice(PlayerDualActivity.getContext(activity), sessionId, new PlayerDualActivity$38$12(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(ContentUrl contentUrl) {
        super.onNext(contentUrl);
        try {
            // The ContentUrl is stored first because every later step reads it back through
            // getContentUrl rather than using the parameter.
            PlayerDualActivity.setContentUrl(activity, contentUrl);
            activity.CheckTQControl();
            // The license is read in its own try, so a failure here does not skip the playback
            // decision below.
            try {
                activity.PlayingLicense = PlayerDualActivity.getContentUrl(activity).getPlayingLicense();
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                LOG.d("renewPlayingLicense license: " + activity.PlayingLicense + ", action: getcontenturl");
            } catch (Exception e){
                e.printStackTrace();
            }

            // Any ad-display value other than "0" registers an ad-view loaded callback, whichever
            // start path follows.
            if (PlayerDualActivity.getContentUrl(activity) != null && !PlayerDualActivity.getContentUrl(activity).getAdDisplay().equals("0")) {
                activity.adView.setOnAdViewLoaded(new PlayerDualActivity$38$1(this));
            }
            // When casting, or when there is no ContentUrl, playback starts at once with no age
            // check and no pre-roll.
            if (activity.isCastSessionConnected() || PlayerDualActivity.getContentUrl(activity) == null) {
                activity.updateContent();
                activity.play();
            } else if (PlayerDualActivity.getContentUrl(activity).getAdDisplay().equals("0")) {
                Log.d("ct","XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                // A vod whose rating is "4" needs the non-cancelable age confirmation before
                // playing; its two buttons are handled by $38$3 and $38$2.
                if (PlayerDualActivity.getContent(activity).getType().equals("vod") && ((VodMetaData) PlayerDualActivity.getContent(activity).getMetaDataObject()).getRating().equals("4")) {
                    new android.app.AlertDialog.Builder(PlayerDualActivity.getContext(activity))
                            .setTitle("本片為18+限制級影片")
                            .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                            .setCancelable(false)
                            .setPositiveButton("是，我已滿18歲", new PlayerDualActivity$38$3(this))
                            .setNegativeButton("否，我未滿18歲", new PlayerDualActivity$38$2(this))
                            .show();
                } else {
                    activity.updateContent();
                    activity.play();
                }
            } else {
                Log.d("ct","XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                // This is the same age check as the other branch, but its buttons have separate
                // callbacks, $38$5 and $38$4.
                if (PlayerDualActivity.getContent(activity).getType().equals("vod") && ((VodMetaData) PlayerDualActivity.getContent(activity).getMetaDataObject()).getRating().equals("4")) {
                    new android.app.AlertDialog.Builder(PlayerDualActivity.getContext(activity))
                            .setTitle("本片為18+限制級影片")
                            .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                            .setCancelable(false)
                            .setPositiveButton("是，我已滿18歲", new PlayerDualActivity$38$5(this))
                            .setNegativeButton("否，我未滿18歲", new PlayerDualActivity$38$4(this))
                            .show();
                } else {
                    // The loaded callback is registered before setAdPlay starts the pre-roll, and
                    // the main player is paused between the two steps so it does not run under the
                    // ad.
                    PlayerDualActivity.getPreRollAdView(activity).setOnPreRollViewLoaded(new PlayerDualActivity$38$6(this));
                    try {
                        activity.mPlayer.onPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PlayerDualActivity.getPreRollAdView(activity).setAdPlay(activity);
                }
            }

        } catch (Exception ex) {
            // A failure in the steps above, such as a null content or metadata that is not
            // VodMetaData, is printed and swallowed here.
            ex.printStackTrace();
        }
    }
}
