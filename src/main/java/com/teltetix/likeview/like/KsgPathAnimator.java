package com.teltetix.likeview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * <p>Floats a sticker up its parent along a random curve (a cubic Bezier from the start point to
 * a random point at the top), fading it out, then removes it. Each run lasts a random time
 * between minTime and maxTime milliseconds.</p>
 */
public class KsgPathAnimator {

    private final Random mRandom = new Random();
    private final int mMinTime;
    private final int mMaxTime;
    private int mPicWidth;
    private int mPicHeight;
    private int mViewWidth;
    private int mViewHeight;

    public KsgPathAnimator(int minTime, int maxTime) {
        mMinTime = minTime;
        mMaxTime = maxTime;
    }

    /**
     * Size of one sticker in pixels.
     */
    public void setPic(int width, int height) {
        mPicWidth = width;
        mPicHeight = height;
    }

    /**
     * Size of the parent the stickers fly in.
     */
    public void setView(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    /**
     * Adds the heart to the parent and starts it at (x, y), the sticker's top-left corner in the
     * parent; (0, 0) starts it at the bottom centre.
     */
    public void start(final View heart, final ViewGroup parent, RelativeLayout.LayoutParams lp, int x, int y) {
        parent.addView(heart, lp);
        final PointF p0 = (x == 0 && y == 0)
                ? new PointF((mViewWidth - mPicWidth) / 2f, mViewHeight - mPicHeight)
                : new PointF(x, y);
        int range = Math.max(1, mViewWidth - mPicWidth);
        final PointF p1 = new PointF(mRandom.nextInt(range), p0.y * 2 / 3f);
        final PointF p2 = new PointF(mRandom.nextInt(range), p0.y / 3f);
        final PointF p3 = new PointF(mRandom.nextInt(range), 0);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mMinTime + mRandom.nextInt(Math.max(1, mMaxTime - mMinTime + 1)));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
                heart.setX(a * p0.x + b * p1.x + c * p2.x + d * p3.x);
                heart.setY(a * p0.y + b * p1.y + c * p2.y + d * p3.y);
                heart.setAlpha(u);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(heart);
            }
        });
        animator.start();
    }
}
