package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$2 implements OnNextListener {
  final MultiViewVodActivity$16 this$1;

  public MultiViewVodActivity$16$2(MultiViewVodActivity$16 subscriber) {
    this.this$1 = subscriber;
  }

  /**
   * Retries only when the login dialog passes a non-null value. A null value drops the request.
   */
  public void onNext(Object o) {
    if (o != null) {
      this.this$1.this$0.getContentURL(this.this$1.val$contentId, this.this$1.val$listener);
    }

  }
}
