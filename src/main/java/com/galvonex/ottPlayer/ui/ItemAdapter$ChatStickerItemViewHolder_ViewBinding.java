/*
 * Binds the single sticker image of a chat sticker row into its holder and clears it on unbind.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ChatStickerItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ChatStickerItemViewHolder target;

  public ItemAdapter$ChatStickerItemViewHolder_ViewBinding(
      ItemAdapter.ChatStickerItemViewHolder target, View source) {
    this.target = target;

    // This is required. A missing R.id.chat_sticker_view, or a non-ImageView under that id, fails
    // construction with an error naming 'mChatStickerImageView'.
    target.mChatStickerImageView = Utils.findRequiredViewAsType(source, R.id.chat_sticker_view, "field 'mChatStickerImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ChatStickerItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Detaching first makes any later unbind hit the null branch above.
    this.target = null;

    target.mChatStickerImageView = null;
  }
}
