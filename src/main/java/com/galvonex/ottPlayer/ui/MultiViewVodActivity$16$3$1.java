package com.galvonex.ottPlayer.ui;

class MultiViewVodActivity$16$3$1 implements Runnable {
  final MultiViewVodActivity$16$3 this$2;

  public MultiViewVodActivity$16$3$1(MultiViewVodActivity$16$3 completeListener) {
    this.this$2 = completeListener;
  }

  /**
   * Runs one second after the session refresh completes and repeats the content URL request.
   */
  public void run() {
    this.this$2.this$1.this$0.getContentURL(this.this$2.this$1.val$contentId, this.this$2.this$1.val$listener);
  }
}
