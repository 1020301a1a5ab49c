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
public class MyFavoriteFragment_ViewBinding implements Unbinder {
    private MyFavoriteFragment target;

    public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFavoriteFragment target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
