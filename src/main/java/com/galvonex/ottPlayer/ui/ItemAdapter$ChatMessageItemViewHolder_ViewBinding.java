/*
 * Binds five views of a chat message row into a ChatMessageItemViewHolder: the container, sender
 * name, text content, official icon and content image. Every lookup is required, so each listed id
 * must be present in the row layout. unbind nulls the same five fields after detaching the holder.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ChatMessageItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ChatMessageItemViewHolder target;

  public ItemAdapter$ChatMessageItemViewHolder_ViewBinding(
      ItemAdapter.ChatMessageItemViewHolder target, View source) {
    this.target = target;

    // This is an untyped lookup: the container is kept as a plain View, so any view class is
    // accepted under R.id.container.
    target.mContainerView = Utils.findRequiredView(source, R.id.container, "field 'mContainerView'");
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameView'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    // The official icon and content image are both required, so every chat message layout must
    // include these ids even when a message shows neither.
    target.officialIconView = Utils.findRequiredViewAsType(source, R.id.official_icon, "field 'officialIconView'", ImageView.class);
    target.mContentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'mContentImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ChatMessageItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mContainerView = null;
    target.mNameView = null;
    target.mContentText = null;
    target.officialIconView = null;
    target.mContentImage = null;
  }
}
