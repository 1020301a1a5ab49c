/*
 * Once a device session refresh finishes, asks the fragment for the playing records again with the
 * parent, UIInfo, record type and categoryId of the PlayingRecordSubscriber that hit the session
 * error.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnCompleteListener;

class RefreshSessionCompleteListener implements OnCompleteListener {
    final PlayingRecordSubscriber outer;

    RefreshSessionCompleteListener(PlayingRecordSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        // reload the playing records
        outer.fragment.getMyPlayingRecord(outer.parent, outer.info, outer.type, outer.categoryId);
    }
}
