package com.galvonex.ottPlayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * A FlexboxLayout that shows at most MAX_LINES lines: the children that would wrap onto a further
 * line are hidden (GONE) instead of being squeezed onto the last one. The search screen adds its
 * history newest first, so the oldest keywords are the ones dropped. Hidden children stay hidden
 * until the caller rebuilds the children.
 */
public class MaxLinesFlexboxLayout extends FlexboxLayout {
    private static final int MAX_LINES = 2;

    public MaxLinesFlexboxLayout(Context context) {
        super(context);
    }

    public MaxLinesFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLinesFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        List<FlexLine> lines = getFlexLines();
        if (lines.size() > MAX_LINES) {
            FlexLine firstDropped = lines.get(MAX_LINES);
            for (int i = firstDropped.getFirstIndex(); i < getFlexItemCount(); i++) {
                getReorderedFlexItemAt(i).setVisibility(GONE);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
