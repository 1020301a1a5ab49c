/*
 * Links the Olympic AR item holder to its row view. One picture, two text lines and a favorite
 * button are looked up by id into the holder, and unbind clears them after dropping the holder
 * reference.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$OlympicArItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.OlympicArItemViewHolder target;

  public ItemAdapter$OlympicArItemViewHolder_ViewBinding(ItemAdapter.OlympicArItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // btn_favorite must be an ImageView, or a subclass, in the layout, or construction throws
    // IllegalStateException.
    target.mBtnFavoriteView = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'mBtnFavoriteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.OlympicArItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Nulled first so that a repeated unbind is stopped by the check above.
    this.target = null;

    target.iv_pic = null;
    target.tv1 = null;
    target.tv2 = null;
    target.mBtnFavoriteView = null;
  }
}
