/*
 * Binds only the container of an event VOD row, which must be a LinearLayout, into its holder, and
 * clears it on unbind.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$EventVodItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.EventVodItemViewHolder target;

  public ItemAdapter$EventVodItemViewHolder_ViewBinding(ItemAdapter.EventVodItemViewHolder target,
                                                        View source) {
    this.target = target;

    // This is typed as LinearLayout, so a container of any other layout class under R.id.container
    // fails here. The chat message binding accepts the same id as a plain View.
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.EventVodItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mContainerView = null;
  }
}
