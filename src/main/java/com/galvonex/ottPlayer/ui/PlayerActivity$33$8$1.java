package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$8$1 implements OnNextListener {
    final PlayerActivity$33$8 this$2;

    public PlayerActivity$33$8$1(PlayerActivity$33$8 playerActivity_33$8) {
        this.this$2 = playerActivity_33$8;
    }

    @Override
    public void onNext(Object obj) {
        // Only an OttResponse with code "1" retries the URL. Anything else, including null,
        // returns to the previous episode.
        if (!(obj instanceof OttResponse) || !"1".equals(((OttResponse) obj).getCode())) {
            this.this$2.this$1.playerActivity.backToPreviousEpisode();
            this.this$2.this$1.dispose();
            return;
        }
        this.this$2.this$1.playerActivity.getContentURL(this.this$2.this$1.contentId, this.this$2.this$1.productId);
    }
}
