package com.galvonex.ottPlayer.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;

/**
 * Receives the content URL result. Success goes to the listener. On error it either retries, asks
 * for login, refreshes the session or offers a subscription.
 */
class MultiViewVodActivity$16 extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
  final MultiViewVodActivity this$0;

  final String val$contentId;

  final OnNextListener val$listener;

  final String val$productId;

  final String val$sessionId;

  public MultiViewVodActivity$16(MultiViewVodActivity activity, View view, String text, List list, OnNextListener listener, String contentId, String sessionId, String productId) {
    super(view, text, list);
    this.this$0 = activity;
    this.val$listener = listener;
    this.val$contentId = contentId;
    this.val$sessionId = sessionId;
    this.val$productId = productId;
  }

  public void onError(Throwable e) {
    // The superclass handling runs first, before any retry or dialog is set up.
    super.onError(e);
    // This code gets a plain retry after one second, with no dialog.
    if ("00000-997".equals(e.getMessage())) {
      (new Handler()).postDelayed(new MultiViewVodActivity$16$1(this), 1000L);
    } else if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
      // With no session id the user must log in first. Otherwise the existing session is refreshed
      // and the request repeated.
      if (TextUtils.isEmpty(this.val$sessionId)) {
        this.this$0.showLoginDialog(new MultiViewVodActivity$16$2(this));
      } else {
        this.this$0.refreshDeviceSession(new MultiViewVodActivity$16$3(this));
      }
    } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(e.getMessage())) {
      // With a session, the subscribe dialog is shown for productId. Without one, login comes
      // first.
      if (!TextUtils.isEmpty(this.val$sessionId)) {
        this.this$0.showSubscribeDialog(this.val$productId, "", this.val$contentId, "", new MultiViewVodActivity$16$4(this));
      } else {
        this.this$0.showLoginDialog(new MultiViewVodActivity$16$5(this));
      }
    }

  }

  public void onNext(ContentUrl url) {
    super.onNext(url);
    // The listener may be null, in which case the URL goes only to the superclass.
    if (this.val$listener != null) {
      this.val$listener.onNext(url);
    }

  }
}
