/*
 * Binds the multi-view item holder to its row. The constructor fills nineteen holder fields from
 * child views of source, and unbind drops the holder reference and then clears every field. Four
 * of them (container, 5G tag container, location container and tag container) are taken as plain
 * View, so any widget type passes. The rest are cast to TextView, ImageView or CircleImageView and
 * must match the layout. The expected order is the constructor, then a single unbind.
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

public class ItemAdapter$MultiViewItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.MultiViewItemViewHolder target;

  public ItemAdapter$MultiViewItemViewHolder_ViewBinding(ItemAdapter.MultiViewItemViewHolder target,
      View source) {
    // target is stored before the lookups, so if one of them throws, the holder fields assigned
    // before it stay assigned.
    this.target = target;

    target.mContainerView = Utils.findRequiredView(source, R.id.container, "field 'mContainerView'");
    // The layout must use the hdodenhof CircleImageView, or a subclass, under this id. A plain
    // ImageView here fails ButterKnife's type check with IllegalStateException.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", CircleImageView.class);
    target.mTag5GTextContainerView = Utils.findRequiredView(source, R.id.tag_5g_text_container, "field 'mTag5GTextContainerView'");
    target.iv_additionalTag_RU = Utils.findRequiredViewAsType(source, R.id.additionalTag_RU, "field 'iv_additionalTag_RU'", ImageView.class);
    // Despite the field name, tag_5g_text is cast to ImageView, so the layout must provide an
    // ImageView at this id.
    target.mTag5GTextView = Utils.findRequiredViewAsType(source, R.id.tag_5g_text, "field 'mTag5GTextView'", ImageView.class);
    target.mLocationContainerView = Utils.findRequiredView(source, R.id.location_container, "field 'mLocationContainerView'");
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    // The custom button is read as a TextView, so a Button, which extends TextView, also satisfies
    // this lookup.
    target.mBtnCustomView = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'mBtnCustomView'", TextView.class);
    target.mBtnPlayView = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlayView'", ImageView.class);
    target.mTvPlayView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlayView'", TextView.class);
    target.mTagContainerView = Utils.findRequiredView(source, R.id.tag_container, "field 'mTagContainerView'");
    target.mTagImageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'mTagImageView'", ImageView.class);
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'mTagTextView'", TextView.class);
    target.tv_display_p1 = Utils.findRequiredViewAsType(source, R.id.tv_display_p1, "field 'tv_display_p1'", TextView.class);
    target.tv_display_p2 = Utils.findRequiredViewAsType(source, R.id.tv_display_p2, "field 'tv_display_p2'", TextView.class);
    target.tv_display_t = Utils.findRequiredViewAsType(source, R.id.tv_display_t, "field 'tv_display_t'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.MultiViewItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Clearing target first makes a second unbind hit the null check instead of nulling the fields
    // again.
    this.target = null;

    target.mContainerView = null;
    target.mImageView = null;
    target.mTag5GTextContainerView = null;
    target.iv_additionalTag_RU = null;
    target.mTag5GTextView = null;
    target.mLocationContainerView = null;
    target.mLocationTextView = null;
    target.mTitleTextView = null;
    target.mTimeTextView = null;
    target.mSubtitleTextView = null;
    target.mBtnCustomView = null;
    target.mBtnPlayView = null;
    target.mTvPlayView = null;
    target.mTagContainerView = null;
    target.mTagImageView = null;
    target.mTagTextView = null;
    target.tv_display_p1 = null;
    target.tv_display_p2 = null;
    target.tv_display_t = null;
  }
}
