/*
 * Binds a list row's required name text, plus an optional image and indicator, into a
 * ListItemViewHolder. unbind clears all three fields.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ListItemViewHolder target;

  public ItemAdapter$ListItemViewHolder_ViewBinding(ItemAdapter.ListItemViewHolder target,
      View source) {
    this.target = target;

    // This is optional and null when the row has no R.id.image, so text-only list layouts can
    // share this holder.
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // The name is the only required view, so a layout without R.id.name fails construction.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    // The indicator is optional and typed as ImageView, whereas the banner and event schedule rows
    // bind R.id.indicator as a plain View.
    target.mIndicatorView = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'mIndicatorView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ListItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mNameView = null;
    target.mIndicatorView = null;
  }
}
