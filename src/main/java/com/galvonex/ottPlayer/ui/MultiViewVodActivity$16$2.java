/*
 * Login-dialog callback that retries the content URL request for the same content id and listener,
 * but only when the dialog passes a non-null result; null ends the flow.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$2 implements OnNextListener {
  final MultiViewVodActivity$16 subscriber;

  public MultiViewVodActivity$16$2(MultiViewVodActivity$16 subscriber) {
    this.subscriber = subscriber;
  }

  public void onNext(Object o) {
    if (o != null) {
      this.subscriber.activity.getContentURL(this.subscriber.contentId, this.subscriber.listener);
    }

  }
}
