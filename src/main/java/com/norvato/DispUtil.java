package com.norvato;

import android.content.Context;

public class DispUtil {

    /**
     * Converts density-independent pixels to pixels, rounded: 20dp at density 2.625 gives 53.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
