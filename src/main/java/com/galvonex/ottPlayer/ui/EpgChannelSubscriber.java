/*
 * Receives the EPG snapshot that PlayingRecordSubscriber requested for type "11" and builds the
 * watched-channel row from it. Each playing record in each category is matched by content id
 * against the EPG program map, and on a match its product gets that channel's program list.
 * Records are kept in category order, capped at five, and passed to ElementBuilder. The result is
 * stored as the fragment's seen-channel adapter, and then favorites are requested for the same
 * list.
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

class EpgChannelSubscriber implements OnNextListener<EpgLite> {
    final PlayingRecordSubscriber outer;
    /**
     * Raw list of PlayingRecordCategory from PlayingRecordSubscriber.onNext.
     */
    final List result;

    public EpgChannelSubscriber(PlayingRecordSubscriber playingRecordSubscriber, List list) {
        outer = playingRecordSubscriber;
        result = list;
    }

    @Override
    public void onNext(EpgLite epgLite) {
        // A fragment that is not ready gets no row, so a late EPG response changes nothing.
        if (Availability.isFragmentReady(outer.fragment)) {
            List<PlayingRecord> list = new ArrayList<PlayingRecord>();
            Map<String, List<Program>> map = epgLite.getProgramMaps();
            for (Iterator<PlayingRecordCategory> it = result.iterator(); it.hasNext(); ) {
                PlayingRecordCategory playingRecordCategory = it.next();
                for (PlayingRecord record : playingRecordCategory.getPlayingRecords()) {
                    // This is a linear scan of the map keys. It stops at the key equal to the
                    // content id, and that key is the only match because map keys are distinct.
                    Iterator<String> keyIterator = map.keySet().iterator();
                    while (true) {
                        if (!keyIterator.hasNext()) {
                            break;
                        }
                        String key = keyIterator.next();
                        if (key.equals(record.getContentId())) {
                            List<Program> programs = map.get(key);
                            // A record that matches must have a non-null product.
                            record.getProduct().setProgramInfo(programs);
                            break;
                        }
                    }
                    // Each record is added whether or not it matched, so a channel missing from
                    // the EPG still gets a card with no program list.
                    list.add(record);
                }
            }
            if (list.size() > 0) {
                // For example, 8 records across the categories leave the first 5 in order. subList
                // returns a view of the ArrayList, and that view is shared with the favorite
                // listener and with getMyFavorite.
                if (list.size() > 5) {
                    list = list.subList(0, 5);
                }
                // The adapter must be stored before the next line reads it back through
                // getSeenChannelAdapter.
                Category2Fragment.setSeenChannelAdapter(outer.fragment, ElementBuilder.buildChannelByRecords(outer.fragment.getContext(), outer.parent, outer.info, list,
                        new ChannelItemClickListener(this, epgLite), new ChannelFavoriteClickListener(this, list)));
                outer.fragment.getMyFavorite(list, Category2Fragment.getSeenChannelAdapter(outer.fragment), false);
            }
        }
    }
}
