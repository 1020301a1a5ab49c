/*
 * Declares the two callbacks the library reports through (numeric event codes with a text payload,
 * and inspector snapshots), plus a fixed order of ExoPlayer track types.
 */
package cht.tle32.tlhwplayerv3lib;

import cht.tle32.tlhwplayerv3lib.Inspector.InspectorStreamInfo;
import cht.tle32.tlhwplayerv3lib.Inspector.InspectorStreamRealInfo;

import com.google.android.exoplayer2.C;
import com.google.common.collect.ImmutableList;

public class TLHWPlayerV3LibConstant {
    public interface TLHWPlayerIFEvent {
        public void onEvent(int code, int msg1, int msg2, int msg3, int msg4, String pair_msg);
    }

    public interface TLHWPlayerIFInspectorData {
        public void onInspectorData(InspectorStreamRealInfo real_info, InspectorStreamInfo info);
    }

    /**
     * Lists the track types in order: video first, then audio, then text.
     */
    protected static final ImmutableList<Integer> priorityList = ImmutableList.of(
            C.TRACK_TYPE_VIDEO,
            C.TRACK_TYPE_AUDIO,
            C.TRACK_TYPE_TEXT
    );
}
