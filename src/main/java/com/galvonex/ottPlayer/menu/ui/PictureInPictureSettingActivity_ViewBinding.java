/*
 * Binds the toolbar, title, back arrow and the two PIP radio buttons of the picture-in-picture
 * settings screen to a PictureInPictureSettingActivity, and clears them again. Construction must
 * happen on the UI thread once the layout is set. unbind gives up the references by nulling them.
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

public class PictureInPictureSettingActivity_ViewBinding implements Unbinder {
  private PictureInPictureSettingActivity target;

  @UiThread
  public PictureInPictureSettingActivity_ViewBinding(PictureInPictureSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureInPictureSettingActivity_ViewBinding(PictureInPictureSettingActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.disablePIPButton = Utils.findRequiredViewAsType(source, R.id.disablePIPButton, "field 'disablePIPButton'", RadioButton.class);
    target.enablePIPButton = Utils.findRequiredViewAsType(source, R.id.enablePIPButton, "field 'enablePIPButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and then nulling the field means a second unbind sees null and
    // throws instead of clearing twice.
    PictureInPictureSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any activity code that reads these fields gets null, so it must not run after
    // unbind.
    target.mToolbar = null;
    target.bar_text_tv = null;
    target.back_arrow_imageView = null;
    target.disablePIPButton = null;
    target.enablePIPButton = null;
  }
}
