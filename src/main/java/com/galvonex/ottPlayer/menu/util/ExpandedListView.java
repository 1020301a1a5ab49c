/*
 * A ListView that resizes its own layout height to fit every row plus the dividers whenever its
 * item count has changed before a draw.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListView extends ListView {
	private int old_count = 0;
	Context cxt;

	public ExpandedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cxt = context;
	}

	public int DPPixels(double dp) {
		// Get the screen's density scale
		final float scale = cxt.getResources()
				.getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale + 0.5f);
	}

	public int dividersize = 0;

	@Override
	public void onDraw(Canvas canvas) {
		if (getCount() != old_count) {
			old_count = getCount();
			ViewGroup.LayoutParams params = getLayoutParams();
			int dp = old_count > 0 ? getChildAt(0).getHeight() : 0;
			// Every row is taken to be as tall as the first: 5 rows of 100 px with dividersize 1
			// at density 2 give 500 + (int)(10 + 0.5) = 510 px.
			params.height = getCount() * dp + DPPixels(getCount() * dividersize);
			setLayoutParams(params);
		}
		super.onDraw(canvas);
	}
}
