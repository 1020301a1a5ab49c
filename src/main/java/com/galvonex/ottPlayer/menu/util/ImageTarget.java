/*
 * Adapts a Picasso image load to a small callback: a successfully loaded bitmap is passed to
 * Callback.onLoad. Failures and the prepare step are only logged, and they reach the caller
 * nowhere.
 */
package com.galvonex.ottPlayer.menu.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * The helper class to use with {@link com.squareup.picasso.Picasso}.
 */
public class ImageTarget implements Target {
    private Callback mCallback;
    private ImageView mImageView;

    public ImageTarget(ImageView imageView, Callback callback) {
        mImageView = imageView;
        // Storing this target as the view's tag keeps a strong reference for as long as the view
        // lives, because Picasso holds targets weakly. It also replaces any tag the view had.
        mImageView.setTag(this);
        mCallback = callback;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        LOG.d("onBitmapFailed: " + e.getMessage());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        LOG.d("onBitmapLoaded: " + bitmap);

        if (null != mCallback) {
            mCallback.onLoad(bitmap);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        LOG.d("onPrepareLoad");
    }

    public interface Callback {
        void onLoad(Bitmap bitmap);
    }
}
