/*
 * Binds six views of the phone number screen into fields of a SetPhoneNoActivity and clears them
 * on unbind. It uses the same ids, types and order as the device setting binding. The activity can
 * rely on the fields only between construction and unbind.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;

public class SetPhoneNoActivity_ViewBinding implements Unbinder {
  private SetPhoneNoActivity target;

  @UiThread
  public SetPhoneNoActivity_ViewBinding(SetPhoneNoActivity target) {
    // Passes the decor view, so lookups start from the top of the window rather than from a child
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneNoActivity_ViewBinding(SetPhoneNoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.edit_phone_no_linearlayout = Utils.findRequiredViewAsType(source, R.id.edit_phone_no_linearlayout, "field 'edit_phone_no_linearlayout'", LinearLayout.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", Button.class);
    target.phone_no_edittext = Utils.findRequiredViewAsType(source, R.id.phone_no_edittext, "field 'phone_no_edittext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null.
    SetPhoneNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.back_arrow_imageView = null;
    target.edit_phone_no_linearlayout = null;
    target.submit_button = null;
    target.phone_no_edittext = null;
  }
}
