/*
 * Binds four views of a celebrity row into a CelebrityItemViewHolder and releases them on unbind:
 * a circular image, a tag image and two name texts. All four are required, so a layout missing any
 * listed id makes construction fail rather than leaving a null field.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$CelebrityItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.CelebrityItemViewHolder target;

  public ItemAdapter$CelebrityItemViewHolder_ViewBinding(ItemAdapter.CelebrityItemViewHolder target,
      View source) {
    this.target = target;

    // The view at R.id.image must be a CircleImageView. A plain ImageView under that id fails the
    // type check.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CircleImageView.class);
    target.tagImageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'tagImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameTextView'", TextView.class);
    target.subnameTextView = Utils.findRequiredViewAsType(source, R.id.sub_name_text, "field 'subnameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.CelebrityItemViewHolder target = this.target;
    // On a second unbind, the method reports "Bindings already cleared." and returns with the
    // holder's fields untouched.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.imageView = null;
    target.tagImageView = null;
    target.nameTextView = null;
    target.subnameTextView = null;
  }
}
