/*
 * Attaches the medal-only item holder to its inflated row view. The constructor resolves six
 * TextViews and one ImageView by resource id into the holder's fields, and unbind releases them
 * again. The binding keeps the holder in target from construction until unbind, and unbind is
 * meant to run once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$MedalOnlyItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.MedalOnlyItemViewHolder target;

  public ItemAdapter$MedalOnlyItemViewHolder_ViewBinding(ItemAdapter.MedalOnlyItemViewHolder target,
      View source) {
    this.target = target;

    target.ftv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'ftv11'", TextView.class);
    target.ftv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'ftv22'", TextView.class);
    target.ftv33 = Utils.findRequiredViewAsType(source, R.id.tv33, "field 'ftv33'", TextView.class);
    target.ftv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'ftv44'", TextView.class);
    target.ftv55 = Utils.findRequiredViewAsType(source, R.id.tv55, "field 'ftv55'", TextView.class);
    target.ftv66 = Utils.findRequiredViewAsType(source, R.id.tv66, "field 'ftv66'", TextView.class);
    // The logo comes from ivLogo1 into imageView1. ButterKnife throws IllegalStateException,
    // quoting the field string, if the id is missing or the view is not an ImageView, so a bad
    // layout fails here at bind time.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.ivLogo1, "field 'imageView1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.MedalOnlyItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Clearing target before the holder's fields makes a second unbind take the null branch above.
    this.target = null;

    target.ftv11 = null;
    target.ftv22 = null;
    target.ftv33 = null;
    target.ftv44 = null;
    target.ftv55 = null;
    target.ftv66 = null;
    target.imageView1 = null;
  }
}
