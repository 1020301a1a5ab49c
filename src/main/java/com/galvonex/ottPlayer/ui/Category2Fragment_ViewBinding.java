/*
 * Looks up the fragment's tab containers, filter tabs, dividers, exit button, list and two
 * progress views in the given layout and stores them on the fragment's fields. Each of the three
 * filter tabs gets a debounced click listener that passes the clicked view to applyFilter. The
 * binding keeps its own reference to each tab so unbind can detach those listeners after the
 * fragment's fields are nulled. The same three tab views are also gathered into the fragment's
 * mFilterTabs array. unbind is meant to run once; a second call finds the target already null and
 * returns early.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class Category2Fragment_ViewBinding implements Unbinder {
    private Category2Fragment target;

    /**
     * These are held apart from the fragment's fields because unbind nulls those first and still
     * needs these views to remove their click listeners.
     */
    private View filterTabLatestView;
    private View filterTabPopularView;
    private View filterTabScoreView;

    public Category2Fragment_ViewBinding(final Category2Fragment target, View source) {
        this.target = target;

        // Each required lookup fails at once if the layout lacks the ID or, for typed lookups, if
        // the view is of another class.
        target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsContainer'", LinearLayout.class);
        target.mSubTabsContainer = Utils.findRequiredViewAsType(source, R.id.sub_tabs, "field 'mSubTabsContainer'", LinearLayout.class);
        target.mFilterTabsContainer = Utils.findRequiredViewAsType(source, R.id.filter_tabs, "field 'mFilterTabsContainer'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabLatest' and method 'applyFilter'");
        target.mFilterTabLatest = view;
        filterTabLatestView = view;
        // Butterknife's debouncing listener ignores clicks that arrive before it re-enables
        // itself, so a rapid double tap calls applyFilter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyFilter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabPopular' and method 'applyFilter'");
        target.mFilterTabPopular = view;
        filterTabPopularView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyFilter(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabScore' and method 'applyFilter'");
        target.mFilterTabScore = view;
        filterTabScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.applyFilter(v);
            }
        });
        target.mFilterTabLatest_divider = Utils.findRequiredView(source, R.id.tab_latest_divider, "field 'mFilterTabLatest_divider'");
        target.mFilterTabPopular_divider = Utils.findRequiredView(source, R.id.tab_popular_divider, "field 'mFilterTabPopular_divider'");
        target.btn_exitchildmode = Utils.findRequiredViewAsType(source, R.id.btn_exitchildmode, "field 'btn_exitchildmode'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mRecyclerView'", RecyclerView.class);

        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");

        target.mProgress2View = Utils.findRequiredView(source, R.id.progress2, "field 'mProgress2View'");

        // Looks the three tabs up again and drops null entries, but required lookups never yield
        // null, so the array always holds latest, popular and score in that order.
        target.mFilterTabs = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabs'"),
                Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabs'"),
                Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabs'"));
    }

    @Override
    public void unbind() {
        Category2Fragment target = this.target;
        // Guards against a second unbind, and the early return keeps the listener views, which are
        // already nulled, from being dereferenced.
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mTabsContainer = null;
        target.mSubTabsContainer = null;
        target.mFilterTabsContainer = null;
        target.mFilterTabLatest = null;
        target.mFilterTabPopular = null;
        target.mFilterTabScore = null;
        target.mFilterTabLatest_divider = null;
        target.mFilterTabPopular_divider = null;
        target.btn_exitchildmode = null;
        target.mRecyclerView = null;
        target.mProgressView = null;
        target.mProgress2View = null;
        target.mFilterTabs = null;

        // Detaching the listeners releases the anonymous classes, which capture the fragment
        // reference.
        filterTabLatestView.setOnClickListener(null);
        filterTabLatestView = null;
        filterTabPopularView.setOnClickListener(null);
        filterTabPopularView = null;
        filterTabScoreView.setOnClickListener(null);
        filterTabScoreView = null;
    }
}
