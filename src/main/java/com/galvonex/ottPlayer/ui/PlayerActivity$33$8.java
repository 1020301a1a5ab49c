package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;
import android.view.View;

class PlayerActivity$33$8 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$8(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        View mCompleteVodLayout = this.this$1.playerActivity.mCompleteVodLayout;
        // Visibility 0 is View.VISIBLE, and a null layout counts as hidden. While the completion
        // layout shows, the detail page opens and the player finishes instead of subscribing.
        if (mCompleteVodLayout == null || mCompleteVodLayout.getVisibility() != 0) {
            this.this$1.playerActivity.showSubscribeDialog(this.this$1.productId, "", this.this$1.contentId, "", new PlayerActivity$33$8$1(this));
            return;
        }
        PlayerActivity.getContext(this.this$1.playerActivity).startActivity(VideoDetailActivity.buildIntent(PlayerActivity.getContext(this.this$1.playerActivity), PlayerActivity.getElement(this.this$1.playerActivity)));
        this.this$1.playerActivity.finish();
    }
}
