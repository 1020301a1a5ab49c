/*
 * Binds InfoActivity's five annotated view fields by ID and clears them again. ButterKnife.bind in
 * InfoActivity.onCreate leads here, with the window's decor view as the source.
 * findRequiredViewAsType looks up each ID and casts the view to the field's type, and the quoted
 * field name goes into its error. unbind nulls the same fields and drops the target.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // The decor view covers the whole window, so the lookups reach the views added by
    // setContentView, which has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'mBackArrowImageView'", ImageView.class);
    target.mBarTextTextView = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'mBarTextTextView'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind finds the target null, passes the already-cleared message to
    // IllegalStateSimpleRaiser and returns without touching any field.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mBackArrowImageView = null;
    target.mBarTextTextView = null;
    target.mRightTextView = null;
    target.mToolbar = null;
  }
}
