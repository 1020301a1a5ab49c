/*
 * Subscribes to a content-URL request made for Chromecast playback. A successful result goes to
 * the caller's listener when one is given, and otherwise straight to gotoChromeCast. Session and
 * authorization errors open a login, session-refresh or subscribe step; its callback class then
 * either retries the same request through getChromeCastContentURL or finishes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.Context;
import android.text.TextUtils;

import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

class PlayerDualActivity$41 extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
    final String sessionId;
    final String contentId;
    final String productId;
    final PlayerDualActivity activity;
    final OnNextListener listener;
    public PlayerDualActivity$41(PlayerDualActivity activity, Context context, String apiName, OnNextListener listener, String sessionId, String contentId, String productId) {
        super(context, apiName);
        this.activity = activity;
        this.listener = listener;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.productId = productId;
    }
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Only a ResponseException has a body to classify; any other throwable gets just the base
        // handling.
        if (!(throwable instanceof ResponseException)) {
            return;
        }
        // This follows the same dispatch as the playback subscriber: with no session id the user
        // logs in, and with one the session is refreshed.
        if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
            if (TextUtils.isEmpty(sessionId)) {
                activity.showLoginDialog(new PlayerDualActivity$41$1(this));
            } else {
                activity.refreshDeviceSession(new PlayerDualActivity$41$2(this));
            }
        } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) throwable).getResponseBody())) {
            if (!TextUtils.isEmpty(sessionId)) {
                activity.showSubscribeDialog(productId, "", contentId, "", new PlayerDualActivity$41$3(this));
            } else {
                activity.showLoginDialog(new PlayerDualActivity$41$4(this));
            }
        }
    }

    @Override
    public void onNext(ContentUrl contentUrl) {
        super.onNext(contentUrl);
        // When a listener is given, the caller decides what to do with the URL, and gotoChromeCast
        // is not called here.
        if (listener != null) {
            listener.onNext(contentUrl);
        } else {
            activity.gotoChromeCast(contentUrl, true);
        }
    }
}
