/*
 * Handles a tap on a watched-channel card. It logs an analytics event that names the channel and
 * its program, then opens the channel. For a product whose live type is "vr" it asks the fragment
 * for a VR content URL; for any other product it hands the product to ElementHandler. The EpgLite
 * is kept so the channel element can be looked up by content id.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Parcelable;

import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.PlayingRecord;

class ChannelItemClickListener implements ElementBuilder.OnItemClickListener {
    final EpgChannelSubscriber outer;
    final EpgLite epgLite;

    ChannelItemClickListener(EpgChannelSubscriber outer, EpgLite epgLite) {
        this.outer = outer;
        this.epgLite = epgLite;
    }

    @Override
    public void onItemClick(Parcelable data) {
        if (data instanceof PlayingRecord) {
            PlayingRecord record = (PlayingRecord) data;
            Element element = epgLite.getElement(record.getContentId());
            // The event name falls back in steps: the element title and program name joined by
            // "|", then the program name alone when no element matches, then empty when the record
            // has no product. For example, title "News" and program "Noon" give "News|Noon".
            String eventName = "";
            if (element != null && record.getProduct() != null) {
                eventName = element.getTitle() + "|" + record.getProduct().getProgramName();
            } else if (record.getProduct() != null) {
                eventName = record.getProduct().getProgramName();
            }
            AnalyticsHelper.sendEvent(outer.outer.fragment.getContext(), "HamiVideo一般事件", outer.outer.fragment.getCategoryName(outer.outer.info), "卡片點擊", eventName);
            // The event is sent before this check, so a record without a product still logs an
            // empty-named event but opens nothing.
            if (record.getProduct() == null) {
                return;
            }
            // The live type must be non-null, because equals is called on it.
            if (record.getProduct().getliveType().equals("vr")) {
                outer.outer.fragment.getContentURL_830vr(record.getContentId(), record.getProductId(), new ChannelVrCompleteListener(this));
            } else {
                ElementHandler.handle(outer.outer.fragment.getContext(), record.getProduct(), outer.outer.fragment.getMenuId());
            }
        }
    }
}
