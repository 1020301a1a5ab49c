/*
 * Subscribe-dialog callback that retries the content URL request only when the result is an
 * OttResponse whose code is the string "1". Any other object, a different code or null leaves the
 * request unretried.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$4 implements OnNextListener {
  final MultiViewVodActivity$16 subscriber;

  public MultiViewVodActivity$16$4(MultiViewVodActivity$16 subscriber) {
    this.subscriber = subscriber;
  }

  public void onNext(Object o) {
    if (o instanceof OttResponse && "1".equals(((OttResponse)o).getCode())) {
      this.subscriber.activity.getContentURL(this.subscriber.contentId, this.subscriber.listener);
    }

  }
}
