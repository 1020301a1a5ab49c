/*
 * Swiping is turned off by refusing touch events while mPagingEnabled is false; setCurrentItem
 * does not pass through these handlers, so code can still change pages.
 */
package com.galvonex.ottPlayer.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages can still be changed from code.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a normal ViewPager until setPagingEnabled(false) is
     * called.
     */
    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits: while paging is off, super never sees the event, so no drag starts.
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets the child views keep receiving their touches while paging is
        // off.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
