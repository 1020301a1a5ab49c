/*
 * Binds the views of the LLHLS settings screen to fields of an LLHLSSettingActivity and clears
 * them again. A constructor finds each view by id under a root view, checks its type and stores it
 * in the target's field. unbind ends the binding and nulls every field it set. Binding needs the
 * activity's layout in place first, and unbind works only once.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;

public class LLHLSSettingActivity_ViewBinding implements Unbinder {
  private LLHLSSettingActivity target;

  @UiThread
  public LLHLSSettingActivity_ViewBinding(LLHLSSettingActivity target) {
    // Searches from the window's decor view, so every view in the window can be found. If this
    // runs before the layout is set, the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LLHLSSettingActivity_ViewBinding(LLHLSSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.disableLLHLSButton = Utils.findRequiredViewAsType(source, R.id.disableLLHLSButton, "field 'disableLLHLSButton'", RadioButton.class);
    target.enableLLHLSButton = Utils.findRequiredViewAsType(source, R.id.enableLLHLSButton, "field 'enableLLHLSButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LLHLSSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bar_text_tv = null;
    target.back_arrow_imageView = null;
    target.disableLLHLSButton = null;
    target.enableLLHLSButton = null;
  }
}
