/*
 * Floats sticker views up inside a relative layout, one per call, each drawn as a colour or an
 * image file. Setup reads an icon and two time bounds from styled attributes. It uses the icon's
 * size for a bottom-centred params object and hands the bounds to the path animator. Each
 * addSticker builds a HeartView and passes it, the layout and that params object to the animator
 * with a start point. Queued requests go on a lock-guarded stack that a background thread drains,
 * posting each sticker to the UI thread.
 */
package com.teltetix.likeview.like;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvonex.ottPlayer.R;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * <p>心形View集合</p>
 */
public class HeartLayout extends RelativeLayout {

    /**
     * One params object, sized to the icon and pinned to bottom centre, is passed with every
     * sticker.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    private int mWidth; // 图片宽度
    private KsgPathAnimator mPathAnimator;

    Deque<String> stack = new ArrayDeque<String>();

    public HeartLayout(Context context) {
        super(context);
        init(null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With a null attribute set, as from the one-argument constructor, each lookup falls back
        // to its default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KsgLikeView);
        // Without the attributes the defaults are the big like icon, 1500 and 4500.
        int icon = ta.getResourceId(R.styleable.KsgLikeView_ksg_pic, R.mipmap.ic_like_big);
        int minTime = ta.getInteger(R.styleable.KsgLikeView_ksg_time_min, 1500);
        int maxTime = ta.getInteger(R.styleable.KsgLikeView_ksg_max_time, 4500);
        ta.recycle();
        // Only the decoded icon's intrinsic size is kept; it sets the sticker size and the x
        // offset in addSticker.
        Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), icon));
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        mWidth = width;
        mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mPathAnimator = new KsgPathAnimator(minTime, maxTime);
        mPathAnimator.setPic(width, height);
    }

    public void addSticker(int x, int y, int color) {
        HeartView heartView = new HeartView(getContext());
        heartView.setColor(color);
        // Shifts x left by half the icon width so the sticker is centred on the given point, e.g.
        // width 80 and x 300 give 260.
        mPathAnimator.start(heartView, this, mLayoutParams, x - mWidth / 2, y);
    }

    public void addSticker(int color) {
        HeartView heartView = new HeartView(getContext());
        heartView.setColor(color);
        // Passes 0,0 as the start point, with no half-width shift.
        mPathAnimator.start(heartView, this, mLayoutParams, 0, 0);
    }

    public void addSticker(int x, int y, String filepath) {
        HeartView heartView = new HeartView(getContext());
        heartView.setBitmap(filepath);
        mPathAnimator.start(heartView, this, mLayoutParams, x - mWidth / 2, y);
    }

    public int getImageWidth() {
        return mWidth;
    }

    @Override
    public void clearAnimation() {
        // Stops each child's running animation before all children are removed.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.clearAnimation();
        }
        removeAllViews();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight hold the size from the last layout, so both are 0 before the
        // first one; onSizeChanged passes the new size once it is known.
        mPathAnimator.setView(getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPathAnimator.setView(getWidth(), getHeight());
    }

    public void addStickerStack(int x, int y, String filepath) {
        // Packs the request as "x,y,path"; the worker splits on commas and uses only the first
        // three fields.
        String temp = x + "," + y + "," + filepath;
        synchronized (stack) {
            // Push here with pop in the worker makes the order last-in, first-out: the newest
            // queued sticker is shown first.
            stack.push(temp);
            // Checked under the same lock the worker holds when it finds the stack empty and
            // clears the field, so a push is either seen by the running thread or starts a new
            // one.
            if (stickerThread == null) {
                initStickerThread();
            }
        }
    }

    public Thread stickerThread;
    public Runnable stickerRunnable;

    public void stopStickerThread() {
        if (stickerThread != null) {
            stickerThread.interrupt();
            stickerThread = null;
        }
    }

    public void initStickerThread() {
        if (stickerRunnable == null) {
            stickerRunnable = new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        String temp;
                        synchronized (stack) {
                            if (stack.isEmpty()) {
                                stopStickerThread();
                                break;
                            }
                            temp = stack.pop();
                        }
                        try {
                            final String[] stickerParam = temp.split(",");
                            if (stickerParam[0] != null && stickerParam[1] != null && stickerParam[2] != null) {
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addSticker(Integer.parseInt(stickerParam[0]), Integer.parseInt(stickerParam[1]), stickerParam[2]);
                                    }
                                });
                                // Spaces stickers 200 ms apart, taken only after a request is
                                // posted.
                                SystemClock.sleep(200);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        // Each call starts a new thread that reuses the one runnable.
        stickerThread = new Thread(stickerRunnable);
        stickerThread.start();
    }
}
