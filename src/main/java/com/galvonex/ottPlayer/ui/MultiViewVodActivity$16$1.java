/*
 * Runnable that reissues the content URL request with the subscriber's content id and listener,
 * posted one second after an error.
 */
package com.galvonex.ottPlayer.ui;

class MultiViewVodActivity$16$1 implements Runnable {
  final MultiViewVodActivity$16 subscriber;

  public MultiViewVodActivity$16$1(MultiViewVodActivity$16 subscriber) {
    this.subscriber = subscriber;
  }

  public void run() {
    this.subscriber.activity.getContentURL(this.subscriber.contentId, this.subscriber.listener);
  }
}
