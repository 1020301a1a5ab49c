/*
 * Connects SmartNotificationActivity's toolbar, title, progress view, night-notification row, two
 * switches and description text to its fields, and later clears them. The one-argument constructor
 * searches the activity's decor view. unbind nulls each bound field and may be called only once
 * for each binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class SmartNotificationActivity_ViewBinding implements Unbinder {
    private SmartNotificationActivity target;

    /**
     * The activity's content view must already be set, because the lookups search the decor view.
     */
    public SmartNotificationActivity_ViewBinding(SmartNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every view listed here must exist under source with the stated class, or binding fails and
     * names the field. Only mProgressView is kept as a plain View.
     */
    public SmartNotificationActivity_ViewBinding(SmartNotificationActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");

        target.mll_nightnotify = Utils.findRequiredViewAsType(source, R.id.ll_nightnotify, "field 'mll_nightnotify'", LinearLayout.class);
        target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_notify, "field 'mSwitchNotify'", Switch.class);
        target.mSwitchNightNotify = Utils.findRequiredViewAsType(source, R.id.switch_nightnotify, "field 'mSwitchNightNotify'", Switch.class);

        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and this.target cleared before the fields are nulled, so a second
        // unbind is stopped by the guard with the message "Bindings already cleared."
        SmartNotificationActivity target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mTitleTextView = null;
        target.mProgressView = null;
        target.mll_nightnotify = null;
        target.mSwitchNotify = null;
        target.mSwitchNightNotify = null;
        target.tv_desc = null;
    }
}
