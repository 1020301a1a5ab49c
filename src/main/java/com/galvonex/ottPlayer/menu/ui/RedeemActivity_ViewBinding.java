/*
 * Binds the views of the redeem screen to fields of a RedeemActivity: toolbar, title, a right-hand
 * text view, back arrow, a RecyclerView, a code EditText, a submit Button and a clear-text view.
 * The constructor that takes a source view does every lookup. unbind nulls the same eight fields
 * and leaves the binding unusable.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;

public class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemActivity_ViewBinding(RedeemActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    // The id here is right_tv but the field is cancel_tv. The quoted name follows the field, so an
    // error message names cancel_tv.
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'cancel_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.discount_recyclerview = Utils.findRequiredViewAsType(source, R.id.discount_recyclerview, "field 'discount_recyclerview'", RecyclerView.class);
    target.code_edit_tv = Utils.findRequiredViewAsType(source, R.id.code_edit_tv, "field 'code_edit_tv'", EditText.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", Button.class);
    // This lookup has no type check, so any view with this id is accepted and returned as a plain
    // View. It still throws if the id is absent.
    target.mBtnClearText = Utils.findRequiredView(source, R.id.btn_clear_text, "field 'mBtnClearText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemActivity target = this.target;
    // Thrown on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.cancel_tv = null;
    target.back_arrow_imageView = null;
    target.discount_recyclerview = null;
    target.code_edit_tv = null;
    target.submit_button = null;
    target.mBtnClearText = null;
  }
}
