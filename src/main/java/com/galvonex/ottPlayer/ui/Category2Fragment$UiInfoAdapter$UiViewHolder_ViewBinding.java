/*
 * Binds a row's content container view to its view holder when constructed and clears that
 * reference again in unbind, which should run only once per binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class Category2Fragment$UiInfoAdapter$UiViewHolder_ViewBinding implements Unbinder {
    private Category2Fragment.UiInfoAdapter.UiViewHolder target;

    public Category2Fragment$UiInfoAdapter$UiViewHolder_ViewBinding(Category2Fragment.UiInfoAdapter.UiViewHolder target, View source) {
        this.target = target;

        // Fails at construction if the row layout has no view with this ID or if that view is not
        // a LinearLayout.
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Category2Fragment.UiInfoAdapter.UiViewHolder target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mContentContainer = null;
    }
}
