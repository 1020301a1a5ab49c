/*
 * Connects a ViewHistoryActivity to its layout by finding each view by ID in the given root and
 * storing it in the matching field of the activity. unbind sets those fields back to null and
 * clears the stored target, so a second unbind call throws.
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

public class ViewHistoryActivity_ViewBinding implements Unbinder {
    private ViewHistoryActivity target;

    @UiThread
    public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
        // Kept so that unbind knows which activity's fields to clear.
        this.target = target;

        // Each required lookup throws, naming the field, if the view is missing from the layout or
        // is not of the requested type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
        target.bar_text_tv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'bar_text_tv'", TextView.class);
        // The delete-all field is bound to the generic right_tv ID of the toolbar layout.
        target.delete_all_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'delete_all_tv'", TextView.class);
        target.no_view_record_tv = Utils.findRequiredViewAsType(source, R.id.no_view_record_tv, "field 'no_view_record_tv'", TextView.class);
        target.ic_drawar = Utils.findRequiredViewAsType(source, R.id.ic_drawar, "field 'ic_drawar'", ImageView.class);
        target.history_recyclerview = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'history_recyclerview'", RecyclerView.class);

        // The progress indicator is looked up as a plain View, so only its presence is checked,
        // not its type.
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHistoryActivity target = this.target;
        // Throws if the bindings were already cleared, which catches a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the activity no longer holds references to the
        // layout's views.
        target.mToolbar = null;
        target.back_arrow_imageView = null;
        target.bar_text_tv = null;
        target.delete_all_tv = null;
        target.no_view_record_tv = null;
        target.ic_drawar = null;
        target.history_recyclerview = null;

        target.mProgressView = null;
    }
}
