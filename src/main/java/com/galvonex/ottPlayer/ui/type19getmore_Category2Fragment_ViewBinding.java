/*
 * Binds a type19getmore_Category2Fragment's containers, filter tabs, dividers, list and progress
 * view, and routes clicks on the three filter tabs to the fragment's applyFilter. Only a
 * constructor taking an explicit root exists, so the caller supplies the fragment's inflated view.
 * The binding also keeps the tab views in its own fields, because unbind must detach their
 * listeners after the fragment's fields are nulled. Unbind is meant to run once per binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class type19getmore_Category2Fragment_ViewBinding implements Unbinder {
  private type19getmore_Category2Fragment target;

  /**
   * Held only so that unbind can remove the click listener set on each tab.
   */
  private View tabLatestView;
  private View tabPopularView;
  private View tabScoreView;

  public type19getmore_Category2Fragment_ViewBinding(final type19getmore_Category2Fragment target, View source) {
    this.target = target;
    View view;

    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsContainer'", LinearLayout.class);
    target.mSubTabsContainer = Utils.findRequiredViewAsType(source, R.id.sub_tabs, "field 'mSubTabsContainer'", LinearLayout.class);
    target.mFilterTabsContainer = Utils.findRequiredViewAsType(source, R.id.filter_tabs, "field 'mFilterTabsContainer'", LinearLayout.class);
    // The description names both the field and applyFilter, so a missing id reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabLatest' and method 'applyFilter'");
    target.mFilterTabLatest = view;
    tabLatestView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession. It
    // passes the clicked view on, so applyFilter can tell which tab fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.applyFilter(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabPopular' and method 'applyFilter'");
    target.mFilterTabPopular = view;
    tabPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.applyFilter(clickedView);
      }
    });
    target.mFilterTabLatest_divider = Utils.findRequiredView(source, R.id.tab_latest_divider, "field 'mFilterTabLatest_divider'");
    target.mFilterTabPopular_divider = Utils.findRequiredView(source, R.id.tab_popular_divider, "field 'mFilterTabPopular_divider'");
    view = Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabScore' and method 'applyFilter'");
    target.mFilterTabScore = view;
    tabScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.applyFilter(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    // Finds the same three tab ids again, so mFilterTabs holds the views already in
    // mFilterTabLatest, mFilterTabPopular and mFilterTabScore, in that order. Each lookup is
    // required, so no entry is filtered out.
    target.mFilterTabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabs'"), 
        Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabs'"), 
        Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabs'"));
  }

  @Override
  public void unbind() {
    type19getmore_Category2Fragment target = this.target;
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
    target.mFilterTabLatest_divider = null;
    target.mFilterTabPopular_divider = null;
    target.mFilterTabScore = null;
    target.mRecyclerView = null;
    target.mProgressView = null;
    target.mFilterTabs = null;

    // Uses the binding's own references because the fragment's tab fields were just set to null.
    // Removing each listener also drops its hold on the fragment.
    tabLatestView.setOnClickListener(null);
    tabLatestView = null;
    tabPopularView.setOnClickListener(null);
    tabPopularView = null;
    tabScoreView.setOnClickListener(null);
    tabScoreView = null;
  }
}
