/*
 * Connects the three views that ProgramReminderActivity declares with @BindView to its layout, and
 * sets them back to null on unbind.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ProgramReminderActivity_ViewBinding implements Unbinder {
  private ProgramReminderActivity target;

  public ProgramReminderActivity_ViewBinding(ProgramReminderActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProgramReminderActivity_ViewBinding(ProgramReminderActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramReminderActivity target = this.target;
    if (target != null) {
      // target is cleared first, so a second unbind finds it null and raises that the bindings are
      // already cleared.
      this.target = null;

      target.mToolbar = null;
      target.mTitleTextView = null;
      target.mRecyclerView = null;
      return;
    }
    IllegalStateSimpleRaiser.raise("Bindings already cleared.");
  }
}
