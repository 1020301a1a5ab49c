package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class MultiViewVodActivity$16$4 implements OnNextListener {
  final MultiViewVodActivity$16 this$1;

  public MultiViewVodActivity$16$4(MultiViewVodActivity$16 subscriber) {
    this.this$1 = subscriber;
  }

  public void onNext(Object o) {
    // Retries only when the subscribe dialog returns an OttResponse whose code is "1". Any other
    // value leaves the content unrequested.
    if (o instanceof OttResponse && "1".equals(((OttResponse)o).getCode())) {
      this.this$1.this$0.getContentURL(this.this$1.val$contentId, this.this$1.val$listener);
    }

  }
}
