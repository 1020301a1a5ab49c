package com.galvonex.ottPlayer.util;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Fires ClickableSpan clicks from raw touch events on a TextView, consuming only touches that land
 * on a span.
 */
public class ClickableSpanTouchListener implements View.OnTouchListener {

    /**
     * @return the first clickable span at the given offset, or null if there is none
     *         or invalid params have been passed in
     */
    public static ClickableSpan spanAt(final TextView widget, int spannedOffset){
        if(widget == null || spannedOffset < 0){
            return null;
        }

        CharSequence text = widget.getText();

        if(!(text instanceof Spanned)){
            return null;
        }

        // now use the location to find which span is at that point
        final Spanned spanned = (Spanned)text;
        // The range [offset, offset+1) selects spans covering the touched character.
        ClickableSpan[] spans = spanned.getSpans(spannedOffset, spannedOffset+1, ClickableSpan.class);

        if(spans == null || spans.length <= 0){
            return null;
        }

        return spans[0];
    }

    /**
     * Maps a touch point to a character offset. Returns -1 for a null view or event, a touch
     * outside the line's text bounds, or a touch inside an ellipsized tail.
     */
    public static int offsetAt(TextView textView, MotionEvent event){
        if(textView == null || event == null){
            return -1;
        }

        final int x = (int)event.getX();
        final int y = (int)event.getY();

        // Remove padding
        final int translatedX = x - textView.getTotalPaddingLeft();
        final int translatedY = y - textView.getTotalPaddingTop();

        // Remove scroll position
        final int finalX = translatedX + textView.getScrollX();
        final int finalY = translatedY + textView.getScrollY();

        // now we have the texts coordinates relative to the text origin (top left)
        // pass these coordinates to apropiate layout methods to get the offset

        final Layout layout = textView.getLayout();
        final int line = layout.getLineForVertical(finalY);

        final float x1 = layout.getLineLeft(line);
float floatX = finalX;
        if(floatX < x1 || finalX > layout.getLineRight(line) || finalY < layout.getLineTop(line) || finalY>layout.getLineBottom(line)){
            // then the touch event was out of horizontal bounds
            return -1;
        }

        int off = layout.getOffsetForHorizontal(line, finalX);
        // Offsets inside the ellipsized part of a line map to hidden characters, so they are
        // rejected.
        if(off > textView.getText().length()-layout.getEllipsisCount(line)) {
            return -1;
        }

        // if the primary position is after what the user touched shift the offset by 1
        // maybe not to far since this event is really dependent on the text style

        if(layout.getPrimaryHorizontal(off)>finalX) off--;

        return off;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!(v instanceof TextView)) {
            return false;
        }

        TextView widget = (TextView) v;

        if(!(widget.getText() instanceof Spanned)) {
            // there is nothing to click on ... so allow for default nothing special
            return false;
        }

        int action = event.getAction();

        // Consuming DOWN over a span lets the view receive the matching UP, which is where the
        // click fires.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int offset = offsetAt(widget, event);
            // A -1 offset makes spanAt return null, so touches outside the text fall through
            // unconsumed.
            ClickableSpan span = spanAt(widget, offset);
            if(span != null) {
                // if the user lifted their finger then fire an on click event at the very end
                if(action == MotionEvent.ACTION_UP){
                    span.onClick(widget);
                }
                return true;
            }
        }

        return false;
    }


}
