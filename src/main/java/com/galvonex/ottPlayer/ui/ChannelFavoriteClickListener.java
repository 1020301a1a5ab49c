/*
 * Forwards a favorite toggle from a watched-channel card to the Category2Fragment, reached through
 * EpgChannelSubscriber and its PlayingRecordSubscriber. It passes the record's favorite flag and
 * product id, the card record list, and the fragment's current seen-channel adapter.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Parcelable;

import com.galvonex.ottPlayer.model.PlayingRecord;

import java.util.List;

/**
 * Handles favorite clicks on seen channel cards.
 */
class ChannelFavoriteClickListener implements ElementBuilder.OnItemClickListener {
    final EpgChannelSubscriber outer;
    /**
     * These are the records EpgChannelSubscriber built the cards from, capped at five, and they
     * are handed unchanged to setMyFavorite.
     */
    final List seenRecords;

    ChannelFavoriteClickListener(EpgChannelSubscriber outer, List data) {
        this.outer = outer;
        this.seenRecords = data;
    }

    @Override
    public void onItemClick(Parcelable data) {
        // Any other Parcelable is ignored.
        if (data instanceof PlayingRecord) {
            PlayingRecord r = (PlayingRecord) data;
            outer.outer.fragment.setMyFavorite(r.isFavorite(), r.getProductId(), seenRecords,
                    Category2Fragment.getSeenChannelAdapter(outer.outer.fragment));
        }
    }
}
