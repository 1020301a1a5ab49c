/*
 * Binds the view holder's content container to its view in the inflated item layout, and on unbind
 * clears it and drops the holder reference.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class type19getmore_Category2Fragment$UiInfoAdapter$UiViewHolder_ViewBinding implements Unbinder {
  private type19getmore_Category2Fragment.UiInfoAdapter.UiViewHolder target;

  public type19getmore_Category2Fragment$UiInfoAdapter$UiViewHolder_ViewBinding(
      type19getmore_Category2Fragment.UiInfoAdapter.UiViewHolder target, View source) {
    this.target = target;

    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    type19getmore_Category2Fragment.UiInfoAdapter.UiViewHolder target = this.target;
    if (target != null) {
      // The reference is cleared before the field, so a second unbind finds null and reaches the
      // raise below.
      this.target = null;

      target.mContentContainer = null;
      return;
    }
    IllegalStateSimpleRaiser.raise("Bindings already cleared.");
  }
}
