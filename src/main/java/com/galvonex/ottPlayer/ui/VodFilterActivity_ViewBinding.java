/*
 * Binds eight views from a VodFilterActivity layout to the activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. The two-argument form searches any given root. The binding keeps its target
 * until unbind, which nulls each field and is meant to run once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class VodFilterActivity_ViewBinding implements Unbinder {
  private VodFilterActivity target;

  public VodFilterActivity_ViewBinding(VodFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodFilterActivity_ViewBinding(VodFilterActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the root lacks the id or, for the typed calls, the view has
    // another class; the quoted string names the field in that failure.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mCategoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'mCategoryContainer'", LinearLayout.class);
    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'mTabsContainer'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Looks up the platform id android.R.id.empty rather than an app id, and keeps the plain View
    // type.
    target.mEmptyTextView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyTextView'");
    target.mFilterResultTextView = Utils.findRequiredViewAsType(source, R.id.filter_result_text, "field 'mFilterResultTextView'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
    VodFilterActivity target = this.target;
    // A second unbind finds the target already null and stops here instead of touching the fields.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mCategoryContainer = null;
    target.mTabsContainer = null;
    target.mRecyclerView = null;
    target.mEmptyTextView = null;
    target.mFilterResultTextView = null;
    target.mProgressView = null;
  }
}
