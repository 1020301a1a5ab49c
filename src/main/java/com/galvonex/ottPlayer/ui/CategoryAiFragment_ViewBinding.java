/*
 * Binds the fragment's tab rows, the three filter tabs with their two dividers, the RecyclerView
 * and two progress views from a root view into its fields, and collects the filter tabs into
 * mFilterTabs. unbind nulls the same fields and the stored target, so a repeat call goes to
 * IllegalStateSimpleRaiser.raise.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class CategoryAiFragment_ViewBinding implements Unbinder {
  private CategoryAiFragment target;

  public CategoryAiFragment_ViewBinding(CategoryAiFragment target, View source) {
    this.target = target;

    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsContainer'", LinearLayout.class);
    target.mSubTabsContainer = Utils.findRequiredViewAsType(source, R.id.sub_tabs, "field 'mSubTabsContainer'", LinearLayout.class);
    target.mFilterTabsContainer = Utils.findRequiredViewAsType(source, R.id.filter_tabs, "field 'mFilterTabsContainer'", LinearLayout.class);
    target.mFilterTabLatest = Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabLatest'");
    target.mFilterTabPopular = Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabPopular'");
    target.mFilterTabScore = Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabScore'");
    // Dividers are bound for latest and popular only; none is bound for score.
    target.mFilterTabLatest_divider = Utils.findRequiredView(source, R.id.tab_latest_divider, "field 'mFilterTabLatest_divider'");
    target.mFilterTabPopular_divider = Utils.findRequiredView(source, R.id.tab_popular_divider, "field 'mFilterTabPopular_divider'");
    // The RecyclerView is found under the scrollview id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mProgress2View = Utils.findRequiredView(source, R.id.progress2, "field 'mProgress2View'");
    // Looks up the same three views bound singly above, in the order latest, popular, score, so
    // indexes 0, 1 and 2 match those tabs; each lookup is required, so none of the three can be
    // missing.
    target.mFilterTabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tab_latest, "field 'mFilterTabs'"), 
        Utils.findRequiredView(source, R.id.tab_popular, "field 'mFilterTabs'"), 
        Utils.findRequiredView(source, R.id.tab_score, "field 'mFilterTabs'"));
  }

  @Override
  public void unbind() {
    CategoryAiFragment target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Target is cleared first so the null check above rejects a second unbind.
    this.target = null;

    target.mTabsContainer = null;
    target.mSubTabsContainer = null;
    target.mFilterTabsContainer = null;
    target.mFilterTabLatest = null;
    target.mFilterTabPopular = null;
    target.mFilterTabScore = null;
    target.mFilterTabLatest_divider = null;
    target.mFilterTabPopular_divider = null;
    target.mRecyclerView = null;
    target.mProgressView = null;
    target.mProgress2View = null;
    target.mFilterTabs = null;
  }
}
