/*
 * Stand-in for com.bumptech.glide.RequestBuilder (glide 4.x, not served): downloads an image off
 * the main thread, decodes it with ImageDecoder (an animated GIF becomes an AnimatedImageDrawable,
 * which is started) and shows it in the ImageView unless a later load for that view came first.
 * Before API 28, which has no ImageDecoder, the load is handed on to Picasso (first frame only).
 */
package com.bumptech.glide;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private String url;
    private boolean centerCrop;

    RequestBuilder() {
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            RequestCreator request = Picasso.get().load(url);
            (centerCrop ? request.fit().centerCrop() : request).into(view);
            return;
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        synchronized (LATEST) {
            LATEST.put(view, this);
        }
        // Each load downloads afresh, with no memory or disk cache as Glide has. The old image
        // stays until the new one arrives, where Glide clears the view when a load starts.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any format ImageDecoder reads is shown, where Glide's asGif fails a load
                    // that is not a GIF.
                    final Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(download())));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (LATEST) {
                                if (LATEST.get(view) != RequestBuilder.this) {
                                    return;
                                }
                                LATEST.remove(view);
                            }
                            view.setImageDrawable(drawable);
                            if (drawable instanceof AnimatedImageDrawable) {
                                ((AnimatedImageDrawable) drawable).start();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w("Glide", "Load failed for " + url, e);
                }
            }
        });
    }

    private byte[] download() throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
