package com.galvonex.ottPlayer.menu.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given size above every item but the first, so the items of a list stand the
 * same distance apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacePx;

    public SpacesItemDecoration(int spacePx) {
        mSpacePx = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? mSpacePx : 0;
    }
}
