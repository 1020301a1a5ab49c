/*
 * Handles the result of a content URL request for the player screen. onNext stores the returned
 * URL on the activity and sets up licensing. It then starts a view-rating record and refreshes the
 * player controls. Finally it plays at once, starts ads, or first asks for an 18+ confirmation.
 * onError maps the server's error body to a login, session refresh, subscription, message or
 * device-limit flow. The contentId and productId kept here are read by the PlayerActivity$33$*
 * callbacks, and several of those call getContentURL with them again to retry after the user acts.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ViewRating;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import java.util.Date;
import java.util.List;

class ContentUrlObserver extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
    final String contentId;
    final String productId;
    final PlayerActivity playerActivity;
    /**
     * An empty or null session id counts as not logged in: onError then shows the login dialog
     * instead of refreshing the session or offering a subscription.
     */
    final String sessionId;

    /**
     * apiName and exclusiveError go unchanged to the base progress subscriber. The other values
     * are kept so that retry callbacks can request the same content again.
     */
    public ContentUrlObserver(PlayerActivity playerActivity, Context context, String apiName, List exclusiveError, String sessionId, String contentId, String productId) {
        super(context, apiName, exclusiveError);
        this.playerActivity = playerActivity;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.productId = productId;
    }

    @Override
    public void onError(Throwable th) {
        // The base error handling runs first, before any dialog is chosen.
        super.onError(th);
        try {
            // The cast to ResponseException throws for any other error type. The catch at the end
            // logs it, so such errors get only the base handling.
            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) th).getResponseBody())) {
                // With no session the user is asked to log in. With a session, the device session
                // is refreshed and the request is repeated two seconds after the refresh
                // completes.
                if (TextUtils.isEmpty(this.sessionId)) {
                    this.playerActivity.showLoginDialog(new PlayerActivity$33$5(this));
                    return;
                }
                this.playerActivity.refreshDeviceSession(new PlayerActivity$33$6(this));
            } else if (!OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) th).getResponseBody())) {
                // This is true when the response body appears inside the literal code string, so a
                // body equal to the code matches. The dialog shows the exception message, and its
                // button goes back. Bodies that match neither code get no dialog here.
                if ("06001-112".contains(((ResponseException) th).getResponseBody())) {
                    new AlertDialog.Builder(this.playerActivity).setTitle("HamiVideo").setIcon(R.mipmap.hamivideo_icon).setMessage(((ResponseException) th).getMessage()).setPositiveButton("返回", new PlayerActivity$33$10(this)).show();
                } else if ("06001-118".contains(((ResponseException) th).getResponseBody())) {
                    // Fetches the device list for the current session. PlayerActivity$33$11 then
                    // picks a dialog by comparing the device count with the maximum.
                    OttService.getHollywoodDevice(PlayerActivity.getContext(this.playerActivity), this.sessionId, new PlayerActivity$33$11(this));
                }
            } else if (!TextUtils.isEmpty(this.sessionId)) {
                // A logged-in user who fails authorization is offered a subscription. The dialog
                // is stored on the activity and cannot be cancelled, so one of its two buttons
                // must be pressed.
                PlayerActivity.setSubscriptionRequiredDialog(this.playerActivity, new android.app.AlertDialog.Builder(PlayerActivity.getContext(this.playerActivity)).setTitle("需訂閱收看").setMessage("立即訂閱，可觀看完整影片。").setCancelable(false).setPositiveButton("去訂閱", new PlayerActivity$33$8(this)).setNegativeButton("關閉", new PlayerActivity$33$7(this)).create());
                PlayerActivity.getSubscriptionRequiredDialog(this.playerActivity).show();
            } else {
                // With no session, the user logs in first. The URL is requested again only if the
                // login returns a non-null value.
                this.playerActivity.showLoginDialog(new PlayerActivity$33$9(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(ContentUrl contentUrl) {
        super.onNext(contentUrl);
        // Stored first, because every later step reads the URL back from the activity.
        PlayerActivity.setContentUrl(this.playerActivity, contentUrl);
        boolean screenCaptureWarned = App.screenCaptureWarned;
        try {
            // A failure in licence setup is only logged and does not stop the rest of the setup.
            this.playerActivity.setupPlayingLicenseController(PlayerActivity.getContentUrl(this.playerActivity).getPlayingLicense(), PlayerActivity.getContentUrl(this.playerActivity).getPlayingLicenseInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same timestamp fills both time fields of the new view-rating record.
        Long now = new Date().getTime();
        String title;
        try {
            // The title falls back to an empty string when there is no content or reading it
            // throws.
            title = PlayerActivity.getContent(this.playerActivity) != null ? PlayerActivity.getContent(this.playerActivity).getTitle() : "";
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        ViewRating viewRating = new ViewRating("", "", title, now, now, "", "", "", "", PlayerActivity.getContentUrl(this.playerActivity).getUrl());
        PlayerActivity.getViewRatingManager(this.playerActivity).startRecord(viewRating);
        this.playerActivity.CheckTQControl();
        this.playerActivity.updateVodOpeningEndingInfo();
        this.playerActivity.initHotPointBtn();
        this.playerActivity.initNewAdID();
        // Hides the completion layout before new playback.
        View mCompleteVodLayout = this.playerActivity.mCompleteVodLayout;
        if (mCompleteVodLayout != null) {
            mCompleteVodLayout.setVisibility(View.GONE);
        }
        // While a cast session is connected, or when no URL is stored, the ad and age checks are
        // skipped and the final else starts playback at once.
        if (!this.playerActivity.isCastSessionConnected() && PlayerActivity.getContentUrl(this.playerActivity) != null) {
            // Ads are set up only when nothing is playing yet and a preroll or a pause ad exists.
            if (!App.isPlaying && (PlayerActivity.getPrerollAdvertisement(this.playerActivity) != null || PlayerActivity.getPauseAdvertisement(this.playerActivity) != null)) {
                Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                // Restricted (18+) VOD content needs an age confirmation before the ads start
                if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().parentalRating.equals("0") && PlayerActivity.getContent(this.playerActivity) != null && PlayerActivity.getContent(this.playerActivity).getType().equals("vod") && ((VodMetaData) PlayerActivity.getContent(this.playerActivity).getMetaDataObject()).getRating().equals("4") && !PlayerActivity.ParentalPinCheckedId.equals(PlayerActivity.getContent(this.playerActivity).getProductId())) {
                    // The prompt is skipped when ParentalPinCheckedId already equals this
                    // content's product id. The dialog cannot be cancelled: "yes" starts the ads
                    // through PlayerActivity$33$4 and "no" goes back.
                    new android.app.AlertDialog.Builder(PlayerActivity.getContext(this.playerActivity)).setTitle("本片為18+限制級影片").setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞").setCancelable(false).setPositiveButton("是，我已滿18歲", new PlayerActivity$33$4(this)).setNegativeButton("否，我未滿18歲", new PlayerActivity$33$3(this)).show();
                } else {
                    // When no confirmation is needed, the preroll ad and the pause ad are each set
                    // up only if present.
                    if (PlayerActivity.getPrerollAdvertisement(this.playerActivity) != null) {
                        this.playerActivity.initIMAPrePollAdview(1, PlayerActivity.getPrerollAdvertisement(this.playerActivity).getContent());
                    }
                    if (PlayerActivity.getPauseAdvertisement(this.playerActivity) != null) {
                        this.playerActivity.initGooglePauseAdview();
                    }
                }
            } else {
                Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                // Setting it to empty keeps the equals call below from throwing on null.
                if (PlayerActivity.ParentalPinCheckedId == null) {
                    PlayerActivity.ParentalPinCheckedId = "";
                }
                // This is the same age check as in the ad branch, but here "yes" plays the content
                // directly through PlayerActivity$33$2.
                if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().parentalRating.equals("0") && PlayerActivity.getContent(this.playerActivity) != null && PlayerActivity.getContent(this.playerActivity).getType().equals("vod") && ((VodMetaData) PlayerActivity.getContent(this.playerActivity).getMetaDataObject()).getRating().equals("4") && !PlayerActivity.ParentalPinCheckedId.equals(PlayerActivity.getContent(this.playerActivity).getProductId())) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PlayerActivity.getContext(this.playerActivity)).setTitle("本片為18+限制級影片").setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞").setCancelable(false).setPositiveButton("是，我已滿18歲", new PlayerActivity$33$2(this)).setNegativeButton("否，我未滿18歲", new PlayerActivity$33$1(this));
                    // No dialog is shown once the activity is finishing.
                    if (!this.playerActivity.isFinishing()) {
                        builder.show();
                    }
                } else {
                    // Content info is updated before play starts.
                    this.playerActivity.updateContent();
                    this.playerActivity.play();
                }
            }
        } else {
            this.playerActivity.updateContent();
            this.playerActivity.play();
        }
        // This runs after every branch above. When returning to a program, the next-program
        // element is cleared and the EPG for the stored date is requested again. A null date is
        // only logged.
        if (this.playerActivity.isProgramReturn()) {
            PlayerActivity.setNextProgramElement(this.playerActivity, null);
            if (PlayerActivity.getDate(this.playerActivity) != null) {
                this.playerActivity.getEpgByContentIdAndDate(PlayerActivity.getDate(this.playerActivity));
            } else {
                LOG.d("mDate=null");
            }
        }
    }
}
