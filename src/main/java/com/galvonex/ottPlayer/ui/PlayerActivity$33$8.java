package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;
import android.view.View;

class PlayerActivity$33$8 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$8(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        View mCompleteVodLayout = this.observer.playerActivity.mCompleteVodLayout;
        // A null layout counts as hidden. While the completion layout shows, the detail page opens
        // and the player finishes instead of subscribing.
        if (mCompleteVodLayout == null || mCompleteVodLayout.getVisibility() != View.VISIBLE) {
            this.observer.playerActivity.showSubscribeDialog(this.observer.productId, "", this.observer.contentId, "", new PlayerActivity$33$8$1(this));
            return;
        }
        PlayerActivity.getContext(this.observer.playerActivity).startActivity(VideoDetailActivity.buildIntent(PlayerActivity.getContext(this.observer.playerActivity), PlayerActivity.getElement(this.observer.playerActivity)));
        this.observer.playerActivity.finish();
    }
}
