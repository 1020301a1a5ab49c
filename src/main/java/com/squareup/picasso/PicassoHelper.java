package com.squareup.picasso;

/**
 * package access to some internal fields of picasso
 */
public class PicassoHelper {

    /**
     * Throws NullPointerException when picasso is null; nothing is cleared then.
     */
    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
