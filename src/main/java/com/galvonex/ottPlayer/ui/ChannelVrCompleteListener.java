/*
 * Completion callback handed to the fragment's VR content URL request by ChannelItemClickListener,
 * keeping a reference to that listener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnCompleteListener;

class ChannelVrCompleteListener implements OnCompleteListener {
    final ChannelItemClickListener outer;

    ChannelVrCompleteListener(ChannelItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {

    }
}
