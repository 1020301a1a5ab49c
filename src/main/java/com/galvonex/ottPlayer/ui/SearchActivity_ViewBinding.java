/*
 * Connects SearchActivity's search box, buttons, keyword and history areas, result lists and
 * sorting tabs to its fields, and later releases them. The one-argument constructor uses the
 * activity's decor view as the search root. Each of the four sorting tabs gets a debounced click
 * listener that calls target.sorting with the tapped view, and those tabs are also stored in this
 * binding so unbind can detach their listeners. unbind clears every field and listener and may run
 * only once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.MaxLinesFlexboxLayout;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.IllegalStateSimpleRaiser;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * These keep the tab views independently of the activity's fields, because unbind nulls the
     * activity fields before it removes the listeners.
     */
    private View sortingTabLatestView;
    private View sortingTabRelevantView;
    private View sortingTabPopularView;
    private View sortingTabScoreView;

    /**
     * The activity must already have its content view set, since lookups search the whole window's
     * decor view.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
        target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", ImageView.class);
        target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", ImageView.class);
        target.mBtnVoiceSearch = Utils.findRequiredViewAsType(source, R.id.btn_voicesearch, "field 'mBtnVoiceSearch'", ImageView.class);
        // Views bound with findRequiredView are kept as plain View and are not cast.
        target.mUsageChipContainer = Utils.findRequiredView(source, R.id.usage_chip_container, "field 'mUsageChipContainer'");
        target.mUsageChipText = Utils.findRequiredViewAsType(source, R.id.usage_chip_text, "field 'mUsageChipText'", TextView.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", TextView.class);
        target.mBtnClearRecord = Utils.findRequiredViewAsType(source, R.id.btn_clear_record, "field 'mBtnClearRecord'", TextView.class);

        target.mSearchFlexbox = Utils.findRequiredViewAsType(source, R.id.search_flexbox, "field 'mSearchFlexbox'", FlexboxLayout.class);
        target.mRecordFlexbox = Utils.findRequiredViewAsType(source, R.id.record_flexbox, "field 'mRecordFlexbox'", MaxLinesFlexboxLayout.class);

        target.mKeywordRecyclerView = Utils.findRequiredViewAsType(source, R.id.keyword_recycler_view, "field 'mKeywordRecyclerView'", RecyclerView.class);
        target.mSearchRecordContainerView = Utils.findRequiredView(source, R.id.record_container, "field 'mSearchRecordContainerView'");
        target.mSearchResultContainerView = Utils.findRequiredView(source, R.id.search_result_container, "field 'mSearchResultContainerView'");
        target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsContainer'", LinearLayout.class);
        target.mSortingTabsContainer = Utils.findRequiredView(source, R.id.sorting_tabs, "field 'mSortingTabsContainer'");
        // Each sorting tab is stored in the activity field and in this binding, and gets a click
        // handler.
        View view = Utils.findRequiredView(source, R.id.tab_latest, "field 'mSortingTabLatest' and method 'sorting'");
        target.mSortingTabLatest = view;
        sortingTabLatestView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
        // still being posted. All four tabs call the same sorting method, which can tell them
        // apart by the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sorting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_relevant, "field 'mSortingTabRelevant' and method 'sorting'");
        target.mSortingTabRelevant = view;
        sortingTabRelevantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sorting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_popular, "field 'mSortingTabPopular' and method 'sorting'");
        target.mSortingTabPopular = view;
        sortingTabPopularView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sorting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_score, "field 'mSortingTabScore' and method 'sorting'");
        target.mSortingTabScore = view;
        sortingTabScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sorting(p0);
            }
        });

        target.mSearchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recycler_view, "field 'mSearchResultRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mResultContainerView = Utils.findRequiredView(source, R.id.result_container, "field 'mResultContainerView'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyresultlayout, "field 'mEmptyView'", RelativeLayout.class);
        target.mEpgresultlayout = Utils.findRequiredViewAsType(source, R.id.epgresultlayout, "field 'mEpgresultlayout'", RelativeLayout.class);
        target.mEpgresult_container = Utils.findRequiredViewAsType(source, R.id.epgresult_container, "field 'mEpgresult_container'", LinearLayout.class);
        target.mEpgScrollView = Utils.findRequiredViewAsType(source, R.id.epg_scroll_view, "field 'mEpgScrollView'", NestedScrollView.class);
        // Builds mSortingTabs in the order relevant, latest, popular, score, which is not the
        // order the tabs are bound above. So index 0 is tab_relevant and index 1 is tab_latest.
        // Every lookup is required and cannot yield null, so the filter keeps all four entries.
        target.mSortingTabs = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.tab_relevant, "field 'mSortingTabs'"),
                Utils.findRequiredView(source, R.id.tab_latest, "field 'mSortingTabs'"),
                Utils.findRequiredView(source, R.id.tab_popular, "field 'mSortingTabs'"),
                Utils.findRequiredView(source, R.id.tab_score, "field 'mSortingTabs'"));
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        // Clearing target first makes a repeated unbind hit the guard above rather than the null
        // tab fields below.
        this.target = null;

        target.mSearchEditText = null;
        target.mBtnClear = null;
        target.mBtnSearch = null;
        target.mBtnVoiceSearch = null;
        target.mUsageChipContainer = null;
        target.mUsageChipText = null;
        target.mBtnClose = null;
        target.mBtnClearRecord = null;
        target.mSearchFlexbox = null;
        target.mRecordFlexbox = null;
        target.mKeywordRecyclerView = null;
        target.mSearchRecordContainerView = null;
        target.mSearchResultContainerView = null;
        target.mTabsContainer = null;
        target.mSortingTabsContainer = null;
        target.mSortingTabLatest = null;
        target.mSortingTabRelevant = null;
        target.mSortingTabPopular = null;
        target.mSortingTabScore = null;
        target.mSearchResultRecyclerView = null;
        target.mProgressView = null;
        target.mResultContainerView = null;
        target.mEmptyView = null;
        target.mEpgresultlayout = null;
        target.mEpgresult_container = null;
        target.mEpgScrollView = null;
        target.mSortingTabs = null;

        // The tab listeners are removed through this binding's own references, because the
        // activity's copies were already nulled above.
        sortingTabLatestView.setOnClickListener(null);
        sortingTabLatestView = null;
        sortingTabRelevantView.setOnClickListener(null);
        sortingTabRelevantView = null;
        sortingTabPopularView.setOnClickListener(null);
        sortingTabPopularView = null;
        sortingTabScoreView.setOnClickListener(null);
        sortingTabScoreView = null;
    }
}
