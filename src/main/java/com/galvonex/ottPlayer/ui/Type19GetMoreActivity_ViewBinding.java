/*
 * Connects the view fields of Type19GetMoreActivity to its layout. The constructors look up each
 * id in a source view, the window's decor view by default, and assign it. unbind clears the same
 * five fields so that the activity no longer holds the views.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class Type19GetMoreActivity_ViewBinding implements Unbinder {
    private Type19GetMoreActivity target;

    public Type19GetMoreActivity_ViewBinding(Type19GetMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Type19GetMoreActivity_ViewBinding(Type19GetMoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
        // mScrollView is declared as a plain View, so no type cast is needed.
        target.mScrollView = Utils.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
        target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'mScrollViewContainer'", LinearLayout.class);
        target.mSelectorTextView = Utils.findRequiredViewAsType(source, R.id.selector_text, "field 'mSelectorTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        Type19GetMoreActivity target = this.target;
        // A second unbind call finds target already null and reports it through
        // IllegalStateSimpleRaiser without clearing anything.
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mTitleTextView = null;
        target.mScrollView = null;
        target.mScrollViewContainer = null;
        target.mSelectorTextView = null;

    }
}
