/*
 * Resume-to-watch counterpart of EpgChannelSubscriber, receiving the EPG snapshot that
 * PlayingRecordSubscriber requested for type "14". It attaches each channel's program list to the
 * records whose content id matches, then has ElementBuilder build the resume row, with card taps
 * going to ResumeItemClickListener. Unlike the channel row, the number of records is not capped,
 * no adapter is stored and no favorites are requested.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnNextListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class EpgResumeSubscriber implements OnNextListener<EpgLite> {
    final PlayingRecordSubscriber outer;
    final List result;

    public EpgResumeSubscriber(PlayingRecordSubscriber playingRecordSubscriber, List list) {
        outer = playingRecordSubscriber;
        result = list;
    }

    @Override
    public void onNext(EpgLite epgLite) {
        // A fragment that is not ready gets no row from a late EPG response.
        if (!Availability.isFragmentReady(outer.fragment)) return;
        List<PlayingRecord> list = new ArrayList<PlayingRecord>();
        Map<String, List<Program>> map = epgLite.getProgramMaps();
        for (Iterator<PlayingRecordCategory> it = result.iterator(); it.hasNext(); ) {
            PlayingRecordCategory playingRecordCategory = it.next();
            for (PlayingRecord record : playingRecordCategory.getPlayingRecords()) {
                // The first key equal to the content id is the only possible match, so the scan
                // stops there.
                Iterator<String> keyIterator = map.keySet().iterator();
                while (true) {
                    if (!keyIterator.hasNext()) {
                        break;
                    }
                    String key = keyIterator.next();
                    if (key.equals(record.getContentId())) {
                        List<Program> programs = map.get(key);
                        record.getProduct().setProgramInfo(programs);
                        break;
                    }
                }
                // Each record is kept even when the EPG has no entry for its content id; a matched
                // record must have a non-null product.
                list.add(record);
            }
        }
        // An empty list builds nothing.
        if (list.size() > 0) {
            ElementBuilder.buildResumeToWatchByRecords(outer.fragment.getContext(), outer.parent, outer.info, list,
                    new ResumeItemClickListener(this));
        }
    }
}
