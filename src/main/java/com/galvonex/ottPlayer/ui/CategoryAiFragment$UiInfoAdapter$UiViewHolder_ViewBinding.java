/*
 * Binds a row view's content_container LinearLayout into the view holder's mContentContainer, and
 * unbind sets it back to null; since unbind also clears target, calling it twice goes to
 * IllegalStateSimpleRaiser.raise.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class CategoryAiFragment$UiInfoAdapter$UiViewHolder_ViewBinding implements Unbinder {
  private CategoryAiFragment.UiInfoAdapter.UiViewHolder target;

  public CategoryAiFragment$UiInfoAdapter$UiViewHolder_ViewBinding(
      CategoryAiFragment.UiInfoAdapter.UiViewHolder target, View source) {
    this.target = target;

    // The view must exist under source, since the lookup is required.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryAiFragment.UiInfoAdapter.UiViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mContentContainer = null;
  }
}
