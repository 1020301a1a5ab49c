/*
 * Receives the result of the subscribe flow started from the subscription dialog. Only an
 * OttResponse whose code is "1" requests the content URL again. Null, any other type, or any other
 * code sends the player back to the previous episode and disposes the observer.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$8$1 implements OnNextListener {
    final PlayerActivity$33$8 clickListener;

    public PlayerActivity$33$8$1(PlayerActivity$33$8 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Object obj) {
        if (!(obj instanceof OttResponse) || !"1".equals(((OttResponse) obj).getCode())) {
            this.clickListener.observer.playerActivity.backToPreviousEpisode();
            this.clickListener.observer.dispose();
            return;
        }
        this.clickListener.observer.playerActivity.getContentURL(this.clickListener.observer.contentId, this.clickListener.observer.productId);
    }
}
