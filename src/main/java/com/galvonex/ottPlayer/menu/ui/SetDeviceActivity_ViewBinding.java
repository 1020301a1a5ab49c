/*
 * Binds the views of the device setting screen to a SetDeviceActivity: toolbar, title, back arrow,
 * a LinearLayout around the phone number input, a submit Button and the phone number EditText. The
 * SetPhoneNoActivity binding uses the same six ids and fields.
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

public class SetDeviceActivity_ViewBinding implements Unbinder {
  private SetDeviceActivity target;

  @UiThread
  public SetDeviceActivity_ViewBinding(SetDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDeviceActivity_ViewBinding(SetDeviceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.edit_phone_no_linearlayout = Utils.findRequiredViewAsType(source, R.id.edit_phone_no_linearlayout, "field 'edit_phone_no_linearlayout'", LinearLayout.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", Button.class);
    // This is the last lookup. A layout without phone_no_edittext fails here, after the first five
    // fields have already been assigned.
    target.phone_no_edittext = Utils.findRequiredViewAsType(source, R.id.phone_no_edittext, "field 'phone_no_edittext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDeviceActivity target = this.target;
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
