package com.galvonex.ottPlayer.ui;

import android.text.TextUtils;
import android.view.View;

import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;

/**
 * Stores the fetched ContentUrl on the fragment, then runs the listener. Session and authorization
 * errors open a login, session refresh or subscribe step that fetches the content URL again once it
 * succeeds; a cancelled step and any other error never run the listener.
 */
class ContentUrlSubscriber extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
    final Category2Fragment fragment;
    final OnCompleteListener listener;
    final String sessionId;
    final String contentId;
    final String productId;

    public ContentUrlSubscriber(final Category2Fragment fragment, final View viewObj, final String desc, final List arr,
                                final OnCompleteListener listener,
                                final String sessionId, final String contentId, final String productId) {
        super(viewObj, desc, arr);
        this.fragment = fragment;
        this.listener = listener;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.productId = productId;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
//                        <check session error>
        try {
            // A non-ResponseException fails this cast; the catch below only prints it, so no
            // dialog opens.
            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                // An empty or null sessionId means no login yet, so the user must log in before
                // anything else.
                if (TextUtils.isEmpty(sessionId))
                    fragment.showLoginDialog(new ContentUrlSubscriberNonNullListener(this));
                else
                    fragment.refreshDeviceSession(new ContentUrlSubscriberCompleteListener(this));
//                        <check authorization error>
            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                // With a session present, an authorization error leads to the subscribe dialog for
                // this product and content.
                if (TextUtils.isEmpty(sessionId))
                    fragment.showLoginDialog(new ContentUrlSubscriberFallbackListener(this));
                else
                    fragment.showSubscribeDialog(productId, "", contentId, "", new ContentUrlSubscriberResponseListener(this));
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onNext(ContentUrl o) {
        super.onNext(o);
        // Set before the listener runs so the callback can read the new URL.
        fragment.contentUrl = o;
        if (listener != null) {
            listener.onComplete();
        }
    }
}
