package com.teltetix.likeview.like;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.galvonex.ottPlayer.R;

/**
 * <p>One like sticker: the like icon in a colour, or a picture file.</p>
 */
public class HeartView extends ImageView {

    public HeartView(Context context) {
        super(context);
    }

    /**
     * Shows the like icon tinted with the given colour.
     */
    public void setColor(int color) {
        setImageResource(R.mipmap.ic_like_big);
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Shows the picture stored at the path; a file that cannot be decoded leaves the view empty.
     */
    public void setBitmap(String path) {
        clearColorFilter();
        setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
