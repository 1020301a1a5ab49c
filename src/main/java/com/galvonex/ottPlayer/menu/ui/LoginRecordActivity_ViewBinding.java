/*
 * Binds the views of the login record screen to fields of a LoginRecordActivity, including an
 * account TextView and a RecyclerView, and clears them again. The two-argument constructor does
 * all the lookups. The one-argument form only supplies the window's decor view as the root.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;

public class LoginRecordActivity_ViewBinding implements Unbinder {
  private LoginRecordActivity target;

  @UiThread
  public LoginRecordActivity_ViewBinding(LoginRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRecordActivity_ViewBinding(LoginRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field. Lookups run in order, so a failure leaves the fields above it set and those below
    // it untouched.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.login_acc_tv = Utils.findRequiredViewAsType(source, R.id.login_acc_tv, "field 'login_acc_tv'", TextView.class);
    target.login_info_recyclerView = Utils.findRequiredViewAsType(source, R.id.login_info_recyclerView, "field 'login_info_recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.back_arrow_imageView = null;
    target.login_acc_tv = null;
    target.login_info_recyclerView = null;
  }
}
