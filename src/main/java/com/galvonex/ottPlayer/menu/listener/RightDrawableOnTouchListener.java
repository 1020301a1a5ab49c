/*
 * Lets a subclass react to taps on the right-hand compound drawable of a text field. The
 * constructor captures that drawable once, and onTouch checks each ACTION_DOWN against a padded
 * box around it before handing the event to onDrawableTouch.
 */
package com.galvonex.ottPlayer.menu.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonex.ottPlayer.menu.R;

public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {
    Drawable drawable;
    /**
     * Slack in pixels added on every side of the hit box.
     */
    private int fuzz = 10;

    public RightDrawableOnTouchListener(TextView keywordEditText) {
        final Drawable[] drawables = keywordEditText.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right
        // drawable; if none was set, drawable stays null and onTouch ignores every touch.
        if (drawables != null && drawables.length == 4)
            this.drawable = drawables[2];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
            int x, y;
            x = (int) event.getX();
            y = (int) event.getY();
            Rect bounds = drawable.getBounds();
            ((EditText) v).getPaddingRight();
            final int extraTapArea = (int) v.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin);
            // With view width 500, drawable width 40, fuzz 10 and extra 16, x must lie between 434 and
            // 526 minus the right padding.
            if (x >= v.getWidth() - bounds.width() - fuzz - extraTapArea
                    && x <= (v.getWidth() - v.getPaddingRight() + fuzz + extraTapArea) &&
                    y >= (v.getPaddingTop() - fuzz) && y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                return onDrawableTouch(event);
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

    public abstract boolean onDrawableTouch(final MotionEvent event);
}
