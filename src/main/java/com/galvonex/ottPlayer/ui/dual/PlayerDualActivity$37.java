/*
 * Handles the result of requesting a content's playback URL for the activity. On success it sends
 * an analytics event, saves the activity's current VOD as JSON, stores the URL on the activity,
 * refreshes its state, and restarts the player. On a session error it either shows the login
 * dialog (when no session id was given) or refreshes the device session, then requests the URL
 * again. On an authorization error it either asks for login or offers a subscription dialog for
 * the content's products. The activity, content and session id are fixed at construction and
 * shared by every callback.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.text.TextUtils;
import android.view.View;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.gson.Gson;

import java.util.List;

class PlayerDualActivity$37 extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
    final PlayerDualActivity activity;
    final Content content;
    final String sessionId;

    /**
     * The first three arguments go to the progress subscriber base; the activity, content and
     * session id are kept for the retry and dialog callbacks below.
     */
    public PlayerDualActivity$37(PlayerDualActivity playerDualActivity, View progressView, String apiName, List exclusiveError, Content content, String sessionId) {
        super(progressView, apiName, exclusiveError);
        this.activity = playerDualActivity;
        this.content = content;
        this.sessionId = sessionId;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // A session error is recognised by whether the SESSION_ERROR code collection contains the
        // whole response body string; the authorization branch below matches the same way.
        if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
            // A null or empty session id sends the user to login; any other value takes the
            // device-session refresh path instead.
            if (TextUtils.isEmpty(this.sessionId)) {
                this.activity.showLoginDialog(new OnNextListener() {
                    public void onNext(Object obj) {
                        // A null login result is treated as no login, so the URL is requested
                        // again only for a non-null result.
                        if (obj != null) {
                            PlayerDualActivity$37.this.activity.getContentURL(PlayerDualActivity$37.this.content);
                        }
                    }
                });
            } else {
                // Retry fetching the URL shortly after the device session has been refreshed
                this.activity.refreshDeviceSession(new OnCompleteListener() {
                    public void onComplete() {
                        new WeakHandler().postDelayed(new Runnable() {
                            public void run() {
                                PlayerDualActivity$37.this.activity.getContentURL(PlayerDualActivity$37.this.content);
                            }
                        }, 2000);
                    }
                });
            }
        } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
            if (TextUtils.isEmpty(this.sessionId)) {
                this.activity.showLoginDialog(new OnNextListener() {
                    public void onNext(Object obj) {
                        if (obj != null) {
                            // After login, authorization is queried again before the URL for the
                            // same content is requested.
                            PlayerDualActivity$37.this.activity.queryAuthorization();
                            PlayerDualActivity$37.this.activity.getContentURL(PlayerDualActivity$37.this.content);
                        }
                    }
                });
                return;
            }
            // Builds a comma-separated list of related product ids; i counts the ids already
            // appended, so commas go only between them, e.g. ids A, B, C give "A,B,C". A null list
            // leaves the string empty.
            List<Product> relatedProducts = this.content.getRelatedProducts();
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            if (relatedProducts != null) {
                for (Product product : relatedProducts) {
                    if (i > 0) {
                        stringBuilder.append(",");
                    }
                    i++;
                    stringBuilder.append(product.getProductId());
                }
            }
            // Records an analytics event titled with the content before the subscription dialog is
            // shown.
            AnalyticsHelper.sendEvent(PlayerDualActivity.getContext(this.activity), "HamiVideo一般事件", this.activity.getCategory(), "VOD導購", this.content.getTitle());
            // The dialog gets the content's own product id, the joined related ids, the content
            // id, and the category of the product of the activity's VOD.
            this.activity.showSubscribeDialog(this.content.getProductId(), stringBuilder.toString(), this.content.getId(), PlayerDualActivity.getVod(this.activity).getProduct().getCategory(), new OnNextListener() {
                public void onNext(Object obj) {
                    // Only an OttResponse whose code is "1" counts as a completed subscription and
                    // re-queries authorization; any other result, including null, just updates the
                    // views.
                    if (!(obj instanceof OttResponse) || !"1".equals(((OttResponse) obj).getCode())) {
                        PlayerDualActivity$37.this.activity.updateViews();
                    } else {
                        PlayerDualActivity$37.this.activity.queryAuthorization();
                    }
                }
            });
        }
    }

    public void onNext(ContentUrl contentUrl) {
        super.onNext(contentUrl);
        AnalyticsHelper.sendEvent(PlayerDualActivity.getContext(this.activity), "HamiVideo一般事件", this.activity.getCategory(), "播放VOD", this.content.getTitle());
        // The current VOD is saved under the "vod" preference key as Gson JSON before the new URL
        // is applied.
        Prefs.put(PlayerDualActivity.getContext(this.activity), "vod", new Gson().toJson(PlayerDualActivity.getVod(this.activity)));
        PlayerDualActivity.setContentUrl(this.activity, contentUrl);
        this.activity.CheckTQControl();
        this.activity.updateVodOpeningEndingInfo();
        this.activity.updateContent();
        this.activity.updateControlState();
        // The running player is stopped only after the URL and all state updates above have been
        // applied, and then play() is called.
        this.activity.mPlayer.onStop();
        this.activity.play();
    }
}
