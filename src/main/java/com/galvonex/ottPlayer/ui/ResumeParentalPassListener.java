/*
 * Handed by ResumeVodSubscriber to UserProfileEditUserActivity.CheckParentalPinProcedure; the
 * emitted value itself is never read. When it emits, the listener logs the card analytics event
 * with the product name. It then either requests a VR content URL for a product whose VOD type is
 * "vr", or logs a play-VOD event and starts a player for the record. The player started is the
 * dual-screen one when LGEUtils reports a dual-screen device and PlayerActivity otherwise.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Intent;

import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.OnNextListener;

class ResumeParentalPassListener implements OnNextListener {

    final ResumeVodSubscriber outer;

    ResumeParentalPassListener(ResumeVodSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object result) {

        // The null check covers only the name; the VOD-type check below needs a non-null product
        // with a non-null VOD type.
        String productName = "";
        if (outer.record.getProduct() != null) {
            productName = outer.record.getProduct().getName();
        }

        // outer.outer.outer.outer goes from this listener through ResumeVodSubscriber,
        // ResumeItemClickListener and EpgResumeSubscriber to reach PlayingRecordSubscriber, whose
        // fragment and info are used.
        AnalyticsHelper.sendEvent(outer.outer.outer.outer.fragment.getContext(), "HamiVideo一般事件", outer.outer.outer.outer.fragment.getCategoryName(outer.outer.outer.outer.info), "卡片點擊", productName);
        if (outer.record.getProduct().getvodType().equals("vr")) {
            outer.outer.outer.outer.fragment.getContentURL_830vr(outer.record.getContentId(), outer.record.getProductId(), new ResumeParentalPassVrCompleteListener(this));
        } else {
            // A failure while building or sending the play-VOD event is printed and does not stop
            // the launch below.
            try {
                AnalyticsHelper.sendEvent(outer.outer.outer.outer.fragment.getContext(), "EVENT_PLAY_VOD", outer.record.getProduct().getCategory() + "|" + outer.record.getProduct().getSubcategory(), "播放VOD\n", outer.record.getContentTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a context no player starts, though sending the play event may already have
            // been tried.
            if (outer.outer.outer.outer.fragment.getContext() != null) {
                Intent startPlayer;
                // Both builders get the same arguments, including the trailing true; only the
                // activity class differs.
                if (LGEUtils.LGEDualScreenDevice()) {
                    startPlayer = PlayerDualActivity.buildIntent(
                            outer.outer.outer.outer.fragment.getContext(),
                            outer.record.getProductId(),
                            outer.record.getProduct().getCategoryStyle(),
                            outer.record.getContentId(),
                            true);
                } else {
                    startPlayer = PlayerActivity.buildIntent(
                            outer.outer.outer.outer.fragment.getContext(),
                            outer.record.getProductId(),
                            outer.record.getProduct().getCategoryStyle(),
                            outer.record.getContentId(),
                            true);
                }
                outer.outer.outer.outer.fragment.startActivity(startPlayer);
            }
        }
    }
}
