/*
 * Binds the four views that SettingMyHomeActivity needs. The constructor looks each view up by id
 * in a root view and assigns it to the activity's field. unbind sets those fields to null and
 * drops the target, so the binding can be cleared only once.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class SettingMyHomeActivity_ViewBinding implements Unbinder {
  private SettingMyHomeActivity target;

  public SettingMyHomeActivity_ViewBinding(SettingMyHomeActivity target) {
    // Searches the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingMyHomeActivity_ViewBinding(SettingMyHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.setting_my_home_radio_group = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.setting_my_home_radio_group, "field 'setting_my_home_radio_group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SettingMyHomeActivity target = this.target;
    // A second unbind finds target already null and raises "Bindings already cleared."
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.back_arrow_imageView = null;
    target.setting_my_home_radio_group = null;
  }
}
