/*
 * Completion callback in the cast flow. It schedules the cast content URL request again two
 * seconds later on a WeakHandler.
 */
package com.galvonex.ottPlayer.ui;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.util.OnCompleteListener;

class PlayerActivity$40$2 implements OnCompleteListener {
    final ChromeCastUrlObserver observer;

    public PlayerActivity$40$2(ChromeCastUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onComplete() {
        new WeakHandler().postDelayed(new PlayerActivity$40$2$1(this), 2000);
    }
}
