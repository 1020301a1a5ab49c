package com.galvonex.ottPlayer.menu.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

/**
 * Binds the fragment's list (main R id recyclerView, as the field's @BindView names it) and clears
 * it on unbind.
 */
public class ViewHistoryFragment2_ViewBinding implements Unbinder {
    private ViewHistoryFragment2 target;

    public ViewHistoryFragment2_ViewBinding(ViewHistoryFragment2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ViewHistoryFragment2 target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
