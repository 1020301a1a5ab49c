/*
 * Connects the three views of a reorder list row to the fields of
 * ReorderSequenceAdapter.ViewHolder, and can later drop those references. The constructor looks up
 * each view by id under the row's root view. unbind clears the fields again and may be called only
 * once per binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ReorderSequenceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ReorderSequenceAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType fails when the id is missing from source or the view is not of the
     * requested class, and the quoted field name appears in that failure message.
     */
    public ReorderSequenceAdapter$ViewHolder_ViewBinding(ReorderSequenceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
        target.mBtnHandle = Utils.findRequiredViewAsType(source, R.id.btn_handle, "field 'mBtnHandle'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and this.target is set to null before the fields are
        // cleared, so a second call takes the guard branch instead of clearing the fields again.
        ReorderSequenceAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mImageView = null;
        target.mTitleTextView = null;
        target.mBtnHandle = null;
    }
}
