/*
 * Binds the views of a banner row into a BannerItemViewHolder, allowing layouts that lack most of
 * them. Only R.id.image is required, and every other field may end up null. The constructor does
 * all lookups from the given source view, and unbind then nulls every field it set. Code that
 * reads the holder must null-check every field except mImageView.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.velvozo.ad.AdView;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$BannerItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.BannerItemViewHolder target;

  public ItemAdapter$BannerItemViewHolder_ViewBinding(ItemAdapter.BannerItemViewHolder target,
      View source) {
    this.target = target;

    // This is the only required view. A missing or mistyped R.id.image stops construction with an
    // error naming 'mImageView'.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // Optional lookups return null when the id is absent. This lets one holder class serve banner
    // layouts with or without the ad container, tag images and texts. A view of the wrong type
    // under a present id is still an error.
    target.adContainerView = Utils.findOptionalViewAsType(source, R.id.gamAd, "field 'adContainerView'", FrameLayout.class);
    target.mLiveTagImageView = Utils.findOptionalViewAsType(source, R.id.live_tag_image, "field 'mLiveTagImageView'", ImageView.class);
    target.mTagImageView = Utils.findOptionalViewAsType(source, R.id.tag_image, "field 'mTagImageView'", ImageView.class);
    target.mFreeTagImageView = Utils.findOptionalViewAsType(source, R.id.free_tag_image, "field 'mFreeTagImageView'", ImageView.class);
    target.mSubtitleTextView = Utils.findOptionalViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    // These use plain findViewById with no field description. An absent id silently leaves the
    // field null, and no ButterKnife type check with a field-named message is made.
    target.mIndicatorView = source.findViewById(R.id.indicator);
      target.mContentContainerView = source.findViewById(R.id.content_container);
      target.mContainerView  = source.findViewById(R.id.container);
      target.mMaskView = source.findViewById(R.id.mask);
      // The ad view, inline ad area and the three action buttons are optional too, so each can be
      // null whenever the inflated layout lacks its id.
      target.adview = Utils.findOptionalViewAsType(source, R.id.ad, "field 'adview'", AdView.class);
      target.inlineAdarea = Utils.findOptionalViewAsType(source, R.id.inlineAdarea, "field 'inlineAdarea'", FrameLayout.class);
      target.btn_favorite = Utils.findOptionalViewAsType(source, R.id.btn_favorite, "field 'btn_favorite'", ImageView.class);
      target.btn_submit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
      target.btn_share = Utils.findOptionalViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.BannerItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Detaching first means a repeated call is caught by the null check above.
    this.target = null;

    target.mImageView = null;
    target.adContainerView = null;
    target.mLiveTagImageView = null;
    target.mTagImageView = null;
    target.mFreeTagImageView = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
    target.mIndicatorView = null;
    target.mContentContainerView = null;
    target.mContainerView = null;
    target.mMaskView = null;
      // Every field assigned in the constructor is cleared here, including fields that were
      // already null because their view was absent.
      target.adview = null;
      target.inlineAdarea = null;
      target.btn_favorite = null;
      target.btn_submit = null;
      target.btn_share = null;
  }
}
