/*
 * Completion callback for a device-session refresh that retries the content URL request 1000 ms
 * later. new Handler() binds to the calling thread's Looper, so onComplete must run on a thread
 * that has one.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Handler;

import com.galvonex.ottPlayer.util.OnCompleteListener;

class MultiViewVodActivity$16$3 implements OnCompleteListener {
  final MultiViewVodActivity$16 subscriber;

  public MultiViewVodActivity$16$3(MultiViewVodActivity$16 subscriber) {
    this.subscriber = subscriber;
  }

  public void onComplete() {
    (new Handler()).postDelayed(new MultiViewVodActivity$16$3$1(this), 1000L);
  }
}
