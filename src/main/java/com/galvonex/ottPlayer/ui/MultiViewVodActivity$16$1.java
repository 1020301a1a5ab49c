package com.galvonex.ottPlayer.ui;

/**
 * Repeats the content URL request with the same content id and listener.
 */
class MultiViewVodActivity$16$1 implements Runnable {
  final MultiViewVodActivity$16 this$1;

  public MultiViewVodActivity$16$1(MultiViewVodActivity$16 subscriber) {
    this.this$1 = subscriber;
  }

  public void run() {
    this.this$1.this$0.getContentURL(this.this$1.val$contentId, this.this$1.val$listener);
  }
}
