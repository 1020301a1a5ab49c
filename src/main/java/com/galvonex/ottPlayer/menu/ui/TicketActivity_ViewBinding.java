/*
 * Binds the views of the ticket screen to a TicketActivity (toolbar, title, a right-hand text
 * view, back arrow and a RecyclerView) and clears them on unbind. It matches the first five
 * lookups of the redeem binding, without the code entry, submit and clear views.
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

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  @UiThread
  public TicketActivity_ViewBinding(TicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketActivity_ViewBinding(TicketActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
    // Binds id right_tv to the field cancel_tv. If either name is changed, the other must be kept
    // in step.
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'cancel_tv'", TextView.class);
    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.discount_recyclerview = Utils.findRequiredViewAsType(source, R.id.discount_recyclerview, "field 'discount_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on these views once the binding ends.
    target.mToolbar = null;
    target.bar_text_tv = null;
    target.cancel_tv = null;
    target.back_arrow_imageView = null;
    target.discount_recyclerview = null;
  }
}
