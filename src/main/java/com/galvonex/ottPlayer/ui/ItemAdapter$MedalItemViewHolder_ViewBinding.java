/*
 * Binds ten views of a medal row into a MedalItemViewHolder: two RelativeLayout groups, seven text
 * views and a logo image. Every lookup is required, so the layout must define rl_text, rl_pic,
 * tv123, tv1 through tv6 and ivLogo with these types. unbind detaches the holder and then nulls
 * all ten fields. A second call reports the error and returns early.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$MedalItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.MedalItemViewHolder target;

  public ItemAdapter$MedalItemViewHolder_ViewBinding(ItemAdapter.MedalItemViewHolder target,
                                                     View source) {
    this.target = target;

    target.rl_text = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rl_text'", RelativeLayout.class);
    target.rl_pic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rl_pic'", RelativeLayout.class);
    // Field names differ from the ids: R.id.tv123 goes to ftv123, R.id.tv1 to ftv1 and so on, and
    // R.id.ivLogo lands in imageView. Renaming either an id or a field must be mirrored here.
    target.ftv123 = Utils.findRequiredViewAsType(source, R.id.tv123, "field 'ftv123'", TextView.class);
    target.ftv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'ftv1'", TextView.class);
    target.ftv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'ftv2'", TextView.class);
    target.ftv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'ftv3'", TextView.class);
    target.ftv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'ftv4'", TextView.class);
    target.ftv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'ftv5'", TextView.class);
    target.ftv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'ftv6'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.MedalItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // The reference is cleared first, so the next unbind takes the null branch.
    this.target = null;

    target.rl_text = null;
    target.rl_pic = null;
    target.ftv123 = null;
    target.ftv1 = null;
    target.ftv2 = null;
    target.ftv3 = null;
    target.ftv4 = null;
    target.ftv5 = null;
    target.ftv6 = null;
    target.imageView = null;
  }
}
