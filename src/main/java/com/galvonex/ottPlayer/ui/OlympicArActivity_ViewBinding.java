/*
 * Connects the four view fields of OlympicArActivity to views in its layout, and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument constructor searches the given root view. unbind nulls every bound field and the
 * target reference.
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

public class OlympicArActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private OlympicArActivity target;


    public OlympicArActivity_ViewBinding(OlympicArActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OlympicArActivity_ViewBinding(OlympicArActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // the quoted field name goes into that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);


    }


    @Override
    public void unbind() {
        OlympicArActivity target = this.target;
        // A second call finds target already null and reaches the raiser instead of clearing the
        // fields again.
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.tv_title = null;
        target.tv_subtitle = null;
        target.mRecyclerView = null;

    }
}
