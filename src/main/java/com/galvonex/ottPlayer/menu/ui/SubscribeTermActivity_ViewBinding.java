/*
 * Binds the views of the subscription term screen to a SubscribeTermActivity. These are the
 * toolbar, back arrow and title, then text views, plain views and linear layouts for continuous
 * and daily rent, a CustomViewPager and a Button. The constructor that takes a source view fills
 * eleven fields, and unbind nulls the same eleven.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.view.CustomViewPager;

public class SubscribeTermActivity_ViewBinding implements Unbinder {
  private SubscribeTermActivity target;

  @UiThread
  public SubscribeTermActivity_ViewBinding(SubscribeTermActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeTermActivity_ViewBinding(SubscribeTermActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    // The field is bar_text_view but the id is bar_text_tv, the same title id that the other
    // screens bind to a field named bar_text_tv.
    target.bar_text_view = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_view'", TextView.class);
    target.continue_rent_tv = Utils.findRequiredViewAsType(source, R.id.continue_rent_tv, "field 'continue_rent_tv'", TextView.class);
    target.daily_rent_tv = Utils.findRequiredViewAsType(source, R.id.daily_rent_tv, "field 'daily_rent_tv'", TextView.class);
    // findRequiredView skips the type check, so any view with this id is accepted. It still throws
    // if the id is absent, as does the daily_rent_view lookup below.
    target.continue_rent_view = Utils.findRequiredView(source, R.id.continue_rent_view, "field 'continue_rent_view'");
    target.daily_rent_view = Utils.findRequiredView(source, R.id.daily_rent_view, "field 'daily_rent_view'");
    target.continue_rent_linearlayout = Utils.findRequiredViewAsType(source, R.id.continue_rent_linearlayout, "field 'continue_rent_linearlayout'", LinearLayout.class);
    target.daily_rent_linearlayout = Utils.findRequiredViewAsType(source, R.id.daily_rent_linearlayout, "field 'daily_rent_linearlayout'", LinearLayout.class);
    // The pager must be a CustomViewPager. A layout with a different pager class under this id
    // fails the type check, with an exception naming the field pager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.test_button = Utils.findRequiredViewAsType(source, R.id.test_button, "field 'test_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once only: the null check below turns a second call into an
    // IllegalStateException.
    SubscribeTermActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.back_arrow_imageView = null;
    target.bar_text_view = null;
    target.continue_rent_tv = null;
    target.daily_rent_tv = null;
    target.continue_rent_view = null;
    target.daily_rent_view = null;
    target.continue_rent_linearlayout = null;
    target.daily_rent_linearlayout = null;
    target.pager = null;
    target.test_button = null;
  }
}
