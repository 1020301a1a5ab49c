/*
 * Binds the nine view fields of OtherSettingActivity and clears them again. The one-argument
 * constructor uses the window's decor view as the root, so it needs the content view to be set
 * already. The two-argument form looks up each field by id through ButterKnife, which fails when a
 * view is missing or has the wrong type.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class OtherSettingActivity_ViewBinding implements Unbinder {
  private OtherSettingActivity target;

  public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherSettingActivity_ViewBinding(OtherSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    // The field named clear_tv is bound to the right_tv id, the toolbar's right-hand text, which
    // the activity relabels as its clear-cache button.
    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'clear_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.seting_my_home_rl = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.setting_my_home_rl, "field 'seting_my_home_rl'", RelativeLayout.class);
    target.setting_my_phone_rl = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.setting_my_phone_rl, "field 'setting_my_phone_rl'", RelativeLayout.class);
    target.login_record_rl = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.login_record_rl, "field 'login_record_rl'", RelativeLayout.class);
    target.picture_in_picture_rl = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.picture_in_picture_rl, "field 'picture_in_picture_rl'", RelativeLayout.class);
    target.llhls_rl = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.llhls_rl, "field 'llhls_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the target reference before the fields makes a second unbind take the null branch
    // instead of clearing the fields again.
    OtherSettingActivity target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.clear_tv = null;
    target.back_arrow_imageView = null;
    target.seting_my_home_rl = null;
    target.setting_my_phone_rl = null;
    target.login_record_rl = null;
    target.picture_in_picture_rl = null;
    target.llhls_rl = null;
  }
}
