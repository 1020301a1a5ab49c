package com.galvonex.ottPlayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.util.Locale;

/**
 * The players' progress bar: one thumb over a range of milliseconds, whose value text reads as
 * HH:mm:ss.
 */
public class TimeSeekBar extends RangeSeekBar<Number> {

    public TimeSeekBar(Context context) {
        super(context);
        setSingleThumb(true);
    }

    public TimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleThumb(true);
    }

    /**
     * 5,400,000 ms reads "01:30:00". A negative value counts as 0.
     */
    @Override
    protected String valueToString(Number value) {
        long seconds = Math.max(0L, value.longValue()) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
