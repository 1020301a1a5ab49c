/*
 * Subscriber for a content URL request that hands a received ContentUrl to the caller's listener
 * and, on failure, picks a recovery path from the error message. Each recovery path that succeeds
 * calls the activity's getContentURL again with the same content id and listener, so the listener
 * still receives the URL in the end.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;

class MultiViewVodActivity$16 extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {
  final MultiViewVodActivity activity;

  final String contentId;

  final OnNextListener listener;

  final String productId;

  final String sessionId;

  public MultiViewVodActivity$16(MultiViewVodActivity activity, View view, String text, List list, OnNextListener listener, String contentId, String sessionId, String productId) {
    super(view, text, list);
    this.activity = activity;
    this.listener = listener;
    this.contentId = contentId;
    this.sessionId = sessionId;
    this.productId = productId;
  }

  public void onError(Throwable e) {
    super.onError(e);
    // The message "00000-997" gets a plain retry one second later, with no dialog or session
    // change.
    if ("00000-997".equals(e.getMessage())) {
      (new Handler()).postDelayed(new MultiViewVodActivity$16$1(this), 1000L);
    } else if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
      if (TextUtils.isEmpty(this.sessionId)) {
        this.activity.showLoginDialog(new MultiViewVodActivity$16$2(this));
      } else {
        this.activity.refreshDeviceSession(new MultiViewVodActivity$16$3(this));
      }
    } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(e.getMessage())) {
      if (!TextUtils.isEmpty(this.sessionId)) {
        this.activity.showSubscribeDialog(this.productId, "", this.contentId, "", new MultiViewVodActivity$16$4(this));
      } else {
        this.activity.showLoginDialog(new MultiViewVodActivity$16$5(this));
      }
    }

  }

  public void onNext(ContentUrl url) {
    super.onNext(url);
    // The listener may be null; the URL then goes only to super.onNext.
    if (this.listener != null) {
      this.listener.onNext(url);
    }

  }
}
