/*
 * Stand-in for com.fsck.splitview.SplitView (not served): a LinearLayout of a primary pane, a
 * handle and a secondary pane (its first three children, in that order). Dragging the handle
 * moves the split; maximizePrimaryContent gives the primary pane all the room and
 * defaultContentPane puts both panes back as the layout had them.
 */
package com.fsck.splitview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SplitView extends LinearLayout implements View.OnTouchListener {

    private View mPrimaryContent;
    private View mHandle;
    private View mSecondaryContent;
    private LayoutParams mDefaultPrimaryParams;
    private LayoutParams mDefaultSecondaryParams;
    private float mPointerOffset;

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the primary pane, handle and secondary pane as children 0, 1 and 2, and the
        // constructor ignores attrs; the library's SplitView finds these views by IDs set in its
        // XML attributes instead, and fails when one is missing.
        mPrimaryContent = getChildAt(0);
        mHandle = getChildAt(1);
        mSecondaryContent = getChildAt(2);
        mDefaultPrimaryParams = new LayoutParams((LayoutParams) mPrimaryContent.getLayoutParams());
        mDefaultSecondaryParams = new LayoutParams((LayoutParams) mSecondaryContent.getLayoutParams());
        mHandle.setOnTouchListener(this);
    }

    public void maximizePrimaryContent() {
        setPaneSizes(LayoutParams.MATCH_PARENT, 1f, 0, 0f);
    }

    public void defaultContentPane() {
        mPrimaryContent.setLayoutParams(new LayoutParams(mDefaultPrimaryParams));
        mSecondaryContent.setLayoutParams(new LayoutParams(mDefaultSecondaryParams));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float position = getOrientation() == VERTICAL ? event.getRawY() : event.getRawX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPointerOffset = position - primaryContentSize();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int available = (getOrientation() == VERTICAL ? getHeight() - mHandle.getHeight() : getWidth() - mHandle.getWidth());
            int size = Math.max(0, Math.min(available, (int) (position - mPointerOffset)));
            setPaneSizes(size, 0f, 0, 1f);
        }
        return true;
    }

    private int primaryContentSize() {
        return getOrientation() == VERTICAL ? mPrimaryContent.getMeasuredHeight() : mPrimaryContent.getMeasuredWidth();
    }

    private void setPaneSizes(int primarySize, float primaryWeight, int secondarySize, float secondaryWeight) {
        LayoutParams primary = (LayoutParams) mPrimaryContent.getLayoutParams();
        LayoutParams secondary = (LayoutParams) mSecondaryContent.getLayoutParams();
        if (getOrientation() == VERTICAL) {
            primary.height = primarySize;
            secondary.height = secondarySize;
        } else {
            primary.width = primarySize;
            secondary.width = secondarySize;
        }
        primary.weight = primaryWeight;
        secondary.weight = secondaryWeight;
        mPrimaryContent.setLayoutParams(primary);
        mSecondaryContent.setLayoutParams(secondary);
    }
}
