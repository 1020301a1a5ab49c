/*
 * Login-dialog callback used after an authorization error with no session id; a non-null result
 * triggers a new content URL request with the same content id and listener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$5 implements OnNextListener {
  final MultiViewVodActivity$16 subscriber;

  public MultiViewVodActivity$16$5(MultiViewVodActivity$16 subscriber) {
    this.subscriber = subscriber;
  }

  public void onNext(Object o) {
    if (o != null) {
      this.subscriber.activity.getContentURL(this.subscriber.contentId, this.subscriber.listener);
    }

  }
}
