/*
 * Receives the result of a Chromecast content URL request. A delivered ContentUrl goes to the
 * caller's listener, or straight to the activity's cast handoff when no listener was given. A
 * failed request is checked for session or authorization error codes in the response body, and the
 * activity is asked to log in, refresh the session or subscribe. Each successful recovery repeats
 * getChromeCastContentURL with the same content, product and listener, while a failed or refused
 * recovery closes the activity. LoginResultListener and SubscribeResultListener read this
 * observer's fields to make that retry.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.text.TextUtils;

import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

class ChromeCastUrlObserver extends RxHelper.ProgressDisposableSubscriber<ContentUrl>{

    /**
     * These fields are package-visible so the login and subscribe result listeners can rebuild the
     * same URL request.
     */
    final PlayerActivity activity;
    final OnNextListener listener;
    final String sessionId;
    final String contentId;
    final String productId;

    public ChromeCastUrlObserver(
            PlayerActivity activity, Context context, String title, OnNextListener listener, String sessionId, String contentId, String productId) {
        super(context, title);
        this.activity  = activity;
        this.listener  = listener;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.productId = productId;
    }

    @Override
    public void onError(Throwable e) {
        // The base error handling runs before any recovery dialog is chosen.
        super.onError(e);
        // A throwable that is not a ResponseException fails the cast below and only reaches the
        // printStackTrace in the catch. An error matching neither code list gets no recovery.
        try {
            // Session errors lead to a login or a session refresh, authorization errors to a subscription or a login.
            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException)e).getResponseBody())) {
                // A null or empty session id means there is no session to refresh, so a login is
                // offered instead.
                if (TextUtils.isEmpty(sessionId)) {
                    activity.showLoginDialog(new OnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // A null result from the login dialog closes the activity, and any
                            // other result retries the URL request.
                            if (o != null) {
                                activity.getChromeCastContentURL(contentId, productId, listener);
                            } else {
                                activity.finish();
                            }
                        }
                    });
                } else {
                    activity.refreshDeviceSession(new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            activity.getChromeCastContentURL(contentId, productId, listener);
                        }
                    });
                }
            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException)e).getResponseBody())) {
                if (!TextUtils.isEmpty(sessionId)) {
                    activity.showSubscribeDialog(productId, "", contentId, "", new SubscribeResultListener(this));
                } else {
                    activity.showLoginDialog(new LoginResultListener(this));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(ContentUrl cu) {
        super.onNext(cu);
        // With no listener, the URL is handed to gotoChromeCast with true as its second argument.
        if (listener != null) {
            listener.onNext(cu);
        } else {
            activity.gotoChromeCast(cu, true);
        }
    }
}
