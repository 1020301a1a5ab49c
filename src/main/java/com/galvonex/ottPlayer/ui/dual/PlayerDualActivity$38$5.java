/*
 * Dialog click listener that plays a pre-roll ad ahead of the content. A failed ad or the
 * start-video signal both update the content and play it.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.DialogInterface;

import com.velvozo.ad.Listener.PreRollViewLinstener;

class PlayerDualActivity$38$5 implements DialogInterface.OnClickListener {
    final PlayerDualActivity$38 parent;


    public PlayerDualActivity$38$5(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The listener is set before setAdPlay is called, so it is in place when the ad starts.
        PlayerDualActivity.getPreRollAdView(this.parent.activity).setOnPreRollViewLoaded(new PreRollViewLinstener()
        {
            public void onFailedToPreRollAd()
            {
                parent.activity.updateContent();
                parent.activity.play();
            }

            // A mid-roll pause event needs no action here.
            public void onMidRollPlayStartContentPause() {}

            public void onStartPlayVideo() {
                parent.activity.updateContent();
                parent.activity.play();
            }
        });
        // A failure while pausing the player is printed and ignored, so the ad is still started.
        try {
            this.parent.activity.mPlayer.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }PlayerDualActivity.getPreRollAdView(this.parent.activity).setAdPlay(this.parent.activity);
    }
}
