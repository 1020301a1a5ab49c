/*
 * Runnable posted after a session refresh completes; it reaches through the completion callback to
 * its subscriber and reissues the content URL request with that subscriber's content id and
 * listener.
 */
package com.galvonex.ottPlayer.ui;

class MultiViewVodActivity$16$3$1 implements Runnable {
  final MultiViewVodActivity$16$3 completeListener;

  public MultiViewVodActivity$16$3$1(MultiViewVodActivity$16$3 completeListener) {
    this.completeListener = completeListener;
  }

  public void run() {
    this.completeListener.subscriber.activity.getContentURL(this.completeListener.subscriber.contentId, this.completeListener.subscriber.listener);
  }
}
