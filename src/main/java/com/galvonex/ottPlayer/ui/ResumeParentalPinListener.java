/*
 * Receives the result of the parental PIN dialog opened by ResumeVodSubscriber. Any result other
 * than "cancel" records the product id in PlayerActivity's static ParentalPinCheckedId and logs
 * the card analytics event. It then either requests a VR content URL for a product whose VOD type
 * is "vr", or logs a play-VOD event and starts a player. The player is the dual-screen one on
 * dual-screen devices and PlayerActivity otherwise. A "cancel" result does nothing.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Intent;

import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.OnNextListener;

class ResumeParentalPinListener implements OnNextListener {

    final ResumeVodSubscriber outer;

    ResumeParentalPinListener(ResumeVodSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object result) {
        // The result must be a non-null String: another type throws ClassCastException, and null
        // throws at equals.
        String pinResult = (String) result;
        if (!pinResult.equals("cancel")) {
            // The id is set before either branch, so it is already stored when the VR request or
            // the player launch happens.
            PlayerActivity.ParentalPinCheckedId = outer.record.getProductId();
            String productName = "";
            if (outer.record.getProduct() != null) {
                productName = outer.record.getProduct().getName();
            }

            AnalyticsHelper.sendEvent(outer.outer.outer.outer.fragment.getContext(), "HamiVideo一般事件", outer.outer.outer.outer.fragment.getCategoryName(outer.outer.outer.outer.info), "卡片點擊", productName);
            // A null product skips the VR branch; in the else branch, reading its category then
            // throws inside the try, the exception is printed and no player starts.
            if (outer.record.getProduct() != null && outer.record.getProduct().getvodType().equals("vr")) {
                outer.outer.outer.outer.fragment.getContentURL_830vr(outer.record.getContentId(), outer.record.getProductId(), new ResumeParentalPinVrCompleteListener(this));
            } else {
                // One try covers both the play event and the launch, so a failure in either means
                // no player starts.
                try {
                    if (outer.outer.outer.outer.fragment.getContext() != null) {
                        AnalyticsHelper.sendEvent(outer.outer.outer.outer.fragment.getContext(), "EVENT_PLAY_VOD", outer.record.getProduct().getCategory() + "|" + outer.record.getProduct().getSubcategory(), "播放VOD\n", outer.record.getContentTitle());
                        Intent startPlayer;
                        // Both builders get the same arguments, including the trailing true; only
                        // the activity class differs.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
