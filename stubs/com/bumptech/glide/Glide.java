/*
 * Stand-in for com.bumptech.glide.Glide (glide 4.x, not served): the entry point of a load into
 * an ImageView; see RequestBuilder for what a load does.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
