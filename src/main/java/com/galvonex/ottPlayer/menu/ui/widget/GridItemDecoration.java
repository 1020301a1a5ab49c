/*
 * Spaces the cells of a RecyclerView grid so that every column ends up the same width and every
 * gap between neighbouring cells equals the spacing value. getItemOffsets works out each cell's
 * column from its adapter position alone. It gives the first row no top offset and splits the
 * horizontal spacing between each cell's left and right edges.
 */
package com.galvonex.ottPlayer.menu.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    public GridItemDecoration(int sizeGridSpacingPx,int gridSize) {
        mSizeGridSpacingPx = sizeGridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Worked example: width 1000, spacing 20 and 4 columns give frameWidth (1000-60)/4 = 235
        // and padding 250-235 = 15. The branches below then give columns 0 to 3 the left/right
        // offsets 0/15, 5/10, 10/5 and 15/0, so every cell loses 15 px and every gap is 20. The
        // grid size must be at least 1 because it is a divisor.
        int frameWidth = ((int) ((parent.getWidth() - (float)(mSizeGridSpacingPx * (mGridSize-1))) / mGridSize));
        int padding = parent.getWidth() / mGridSize - frameWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }
        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = padding;
            // This flag is no longer read; the second column is found from its position, so the
            // offsets do not depend on the order in which items are measured.
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = padding;
        } else if (itemPosition % mGridSize == 1) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
