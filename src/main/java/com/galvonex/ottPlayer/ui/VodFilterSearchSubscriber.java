/*
 * Handles one response of the filtered search started by getSearchVodFilter and writes its rows
 * into the activity's list. When the error message is contained in the session-error codes, it
 * refreshes the session and then repeats the same search. Only the first result is used: its rows
 * are tagged with the subcategory, its total count is stored for paging, and the adapter is
 * created on the first response or otherwise cleared on page 0 and then appended to.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.SearchSourceResult;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;

class VodFilterSearchSubscriber extends RxHelper.ProgressDisposableSubscriber<List<SearchSourceResult>> {
    /**
     * The request arguments are kept so that the retry after a session refresh asks for the same
     * filters.
     */
    final VodFilterActivity outerActivity;
    final String subcategory;
    final String language;
    final String country;
    final String publishYearFrom;
    final String publishYearTo;
    final String sorting;

    public VodFilterSearchSubscriber(VodFilterActivity activity, View progressView, String tag, String subcategory, String language, String country, String publishYearFrom, String publishYearTo, String sorting) {
        super(progressView, tag);
        this.outerActivity = activity;
        this.subcategory = subcategory;
        this.language = language;
        this.country = country;
        this.publishYearFrom = publishYearFrom;
        this.publishYearTo = publishYearTo;
        this.sorting = sorting;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);

        // The error message is looked up in the session-error code set. Any other error only gets
        // the base handling.
        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
            outerActivity.refreshDeviceSession(() -> outerActivity.getSearchVodFilter(subcategory, language, country, publishYearFrom, publishYearTo, sorting));
        }
    }

    @Override
    public void onNext(List<SearchSourceResult> result) {
        super.onNext(result);
        if (Availability.isActivityAlive(outerActivity)) {
            SearchSourceResult sourceResults = null;
            // An empty response leaves the list and mMaxCount unchanged.
            if(result.size()>0) {
                sourceResults = result.get(0);
            }
            if (sourceResults != null) {
                if (sourceResults.getResult() != null) {
                    for (int i = 0; i < sourceResults.getResult().size(); i++) {
                        // Each row gets the requested subcategory id in its unifyposter_categoryId
                        // field.
                        sourceResults.getResult().get(i).unifyposter_categoryId = subcategory;
                    }
                    // Stored before the rows are added, so mUpdater compares the new total with
                    // the updated item count.
                    VodFilterActivity.setMaxCount(outerActivity, sourceResults.getMaxCount());
                    if (VodFilterActivity.getItemAdapter(outerActivity) == null) {
                        for (int index = 0; index < outerActivity.mRecyclerView.getItemDecorationCount(); index++) {
                            outerActivity.mRecyclerView.removeItemDecorationAt(index);
                        }
                        // The first response creates the grid adapter through ElementBuilder, and
                        // the activity keeps it for later pages.
                        VodFilterActivity.setItemAdapter(outerActivity, ElementBuilder.buildRentMovieGrid(VodFilterActivity.getContext(outerActivity), outerActivity.mRecyclerView, sourceResults.getResult()));
                    } else {
                        // Page 0 replaces the rows; any later page appends to them.
                        if (VodFilterActivity.getPageNo(outerActivity) == 0) {
                            VodFilterActivity.getItemAdapter(outerActivity).clear();
                        }
                        VodFilterActivity.getItemAdapter(outerActivity).addAll(sourceResults.getResult());
                    }
                    // Shows the empty view instead of the list when the adapter has no rows after
                    // this update.
                    outerActivity.mRecyclerView.setVisibility(VodFilterActivity.getItemAdapter(outerActivity).getItemCount() == 0 ? View.GONE : View.VISIBLE);
                    outerActivity.mEmptyTextView.setVisibility(VodFilterActivity.getItemAdapter(outerActivity).getItemCount() == 0 ? View.VISIBLE : View.GONE);

                }
            }
        }
    }

}
