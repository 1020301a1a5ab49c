/*
 * Runs when the device session refresh completes. It schedules the URL request two seconds later
 * on a WeakHandler instead of retrying at once.
 */
package com.galvonex.ottPlayer.ui;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.util.OnCompleteListener;

class PlayerActivity$33$6 implements OnCompleteListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$6(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onComplete() {
        new WeakHandler().postDelayed(new PlayerActivity$33$6$1(this), 2000);
    }
}
