/*
 * Turns a resume card tap into a VOD info fetch for the record's product id and category style.
 * The result goes to a ResumeVodSubscriber, which also holds the tapped record for the parental
 * checks and playback that follow.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Parcelable;

import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.util.Utils;

/**
 * Handles clicks on resume-to-watch cards.
 */
class ResumeItemClickListener implements ElementBuilder.OnItemClickListener {
    final EpgResumeSubscriber outer;

    ResumeItemClickListener(EpgResumeSubscriber epgResumeSubscriber) {
        this.outer = epgResumeSubscriber;
    }

    @Override
    public void onItemClick(Parcelable data) {
        if (data instanceof PlayingRecord) {
            PlayingRecord record = (PlayingRecord) data;
            // The tapped record must have a non-null product; any other Parcelable is ignored.
            Utils.fetchVodInfo(outer.outer.fragment.getContext(), record.getProductId(), record.getProduct().getCategoryStyle(),
                    new ResumeVodSubscriber(this, record));
        }
    }
}
