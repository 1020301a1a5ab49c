package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$5 implements OnNextListener {
  final MultiViewVodActivity$16 this$1;

  public MultiViewVodActivity$16$5(MultiViewVodActivity$16 subscriber) {
    this.this$1 = subscriber;
  }

  /**
   * Any non-null result from the login dialog triggers a retry of the content URL request.
   */
  public void onNext(Object o) {
    if (o != null) {
      this.this$1.this$0.getContentURL(this.this$1.val$contentId, this.this$1.val$listener);
    }

  }
}
