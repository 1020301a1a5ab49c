/*
 * Progress-showing subscriber for the user's playing records, which routes the result by the
 * UIInfo type. Type "11" fetches the EPG and builds watched channels through EpgChannelSubscriber.
 * Type "14" fetches the EPG for resume cards through EpgResumeSubscriber and, when the record type
 * is "vod", also caches product ids and names per category in preferences. On a session error it
 * refreshes the device session, and RefreshSessionCompleteListener then requests the records again
 * with the parent, info, type and categoryId kept in the fields.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PlayingRecordSubscriber extends RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>> {

    final LinearLayout parent;
    /**
     * type is the record type compared to "vod"; categoryId keys the cached preference entry.
     */
    final String type, categoryId;
    final Category2Fragment fragment;
    final UIInfo info;

    public PlayingRecordSubscriber(Category2Fragment fragment, View view, String message, List list, boolean cancelable, UIInfo info, LinearLayout parent, String type, String categoryId) {
        super(view, message, list, cancelable);
        this.fragment = fragment;
        this.info = info;
        this.parent = parent;
        this.type = type;
        this.categoryId = categoryId;
    }

    @Override
    public void onError(Throwable e) {
        // The message is compared against the set of session error codes. Any exception inside the
        // try is printed, not rethrown.
        super.onError(e);
        try {
            String mesg = e.getMessage();
            if (OttResponse.Code.SESSION_ERROR.contains(mesg)) {
                fragment.refreshDeviceSession(new RefreshSessionCompleteListener(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNext(List<PlayingRecordCategory> list) {
        super.onNext(list);
        // super.onNext runs first in every case; an empty list or a fragment that is not ready
        // stops here.
        if (Availability.isFragmentReady(fragment) && list.size() > 0) {
            // This local type is the UIInfo card type and shadows the field this.type used below.
            // It must be non-null, since a switch on a null String throws NullPointerException.
            String type = info.getType();
            switch (type) {
                case "11":
                    for (PlayingRecordCategory category : list) {
                        for (PlayingRecord record : category.getPlayingRecords()) {
                            record.getContentId();
                        }
                    }
                    fragment.getEpgLite(new EpgChannelSubscriber(this, list));
                    return;
                case "14":
                    // These two lists grow across every category and stay parallel by index; each
                    // record must have a non-null product.
                    List<String> playingRecordProductId = new ArrayList<>();
                    List<String> productName = new ArrayList<>();
                    for (Iterator<PlayingRecordCategory> iterator = list.iterator(); iterator.hasNext(); ) {
                        PlayingRecordCategory category = iterator.next();
                        for (PlayingRecord record : category.getPlayingRecords()) {
                            record.getContentId();
                            playingRecordProductId.add(record.getProductId());
                            productName.add(record.getProduct().getName());
                        }
                        // The check sits inside the category loop. With two categories the
                        // preference is written twice, the second time holding both categories'
                        // products.
                        if (this.type.equals("vod")) {
                            try {
                                // An empty stored value is first replaced with "[]", so the
                                // JSONArray parse below gets valid JSON.
                                if (Prefs.getString(fragment.getContext(), "PersonalVodPlayingRecord").equals("")) {
                                    Prefs.put(fragment.getContext(), "PersonalVodPlayingRecord", "[]");
                                }
                                JSONArray jsonProducts = new JSONArray(Prefs.getString(fragment.getContext(), "PersonalVodPlayingRecord"));

                                JSONArray newJsonProducts = new JSONArray();
                                // Every stored entry except the one for this categoryId is copied
                                // over. Each category then keeps at most one entry, and the new
                                // one goes last. For example, entries for "A" and "B" rewritten
                                // for "A" become "B" followed by the new "A".
                                for (int jsonIndex = 0; jsonIndex < jsonProducts.length(); ++jsonIndex) {
                                    JSONObject jsonRecord = jsonProducts.getJSONObject(jsonIndex);
                                    if (!jsonRecord.getString("categoryId").equals(categoryId)) {
                                        newJsonProducts.put(jsonRecord);
                                    }
                                }
                                JSONObject record1 = new JSONObject();
                                record1.put("categoryId", categoryId);
                                record1.put("productids", new JSONArray(playingRecordProductId));
                                record1.put("productnames", new JSONArray(productName));
                                newJsonProducts.put(record1);
                                Prefs.put(fragment.getContext(), "PersonalVodPlayingRecord", newJsonProducts.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    fragment.getEpgLite(new EpgResumeSubscriber(this, list));
                    return;
                // Any other card type shows nothing.
                default:
                    return;
            }
        }
    }
}
