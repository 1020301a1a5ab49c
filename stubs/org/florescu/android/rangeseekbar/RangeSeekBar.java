/*
 * Stand-in for org.florescu.android.rangeseekbar.RangeSeekBar, the fork of rangeseekbar-library
 * that the app was built against (the served 0.3.0 lacks onMove/onDone/onDrawThumbnail and the
 * Number callbacks): a two-thumb seek bar drawn on a Canvas, generic over Number. While a thumb
 * is dragged the listener hears onMove and onDrawThumbnail (the thumb's text and x); on release
 * it hears onRangeSeekBarValuesChanged, then onDone.
 */
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import org.florescu.android.util.PixelUtil;

public class RangeSeekBar<T extends Number> extends ImageView {

    public static final Integer DEFAULT_MINIMUM = 0;
    public static final Integer DEFAULT_MAXIMUM = 100;

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);

        default void onMove() {
        }

        default void onMove(Number minValue, Number maxValue) {
            onMove();
        }

        default void onDone() {
        }

        default void onDrawThumbnail(String text, float x) {
        }
    }

    private enum Thumb { MIN, MAX }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int thumbRadius = PixelUtil.dpToPx(getContext(), 8);
    private final int barHeight = PixelUtil.dpToPx(getContext(), 2);
    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private Thumb pressedThumb;
    private boolean singleThumb;
    private boolean showTextAboveThumbs;
    private boolean showThumbnailAboveText;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        // Unlike the library's RangeSeekBar, which reads its range, single-thumb and label
        // settings from the XML attributes here, this stub only passes attrs and defStyle on to
        // ImageView, so the range stays 0 to 100 until setRangeValues is called.
        super(context, attrs, defStyle);
        absoluteMinValue = (T) DEFAULT_MINIMUM;
        absoluteMaxValue = (T) DEFAULT_MAXIMUM;
        setFocusable(true);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        invalidate();
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public void setSelectedMaxValue(T value) {
        double range = absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue();
        double normalized = range == 0 ? 1d : (value.doubleValue() - absoluteMinValue.doubleValue()) / range;
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(normalized, normalizedMinValue)));
        invalidate();
    }

    /** With a single thumb only the upper thumb is drawn and dragged; the range starts at the minimum. */
    public void setSingleThumb(boolean singleThumb) {
        this.singleThumb = singleThumb;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public boolean getShowTextAboveThumbs() {
        return showTextAboveThumbs;
    }

    /**
     * The flag is stored and triggers a redraw, but onDraw in this stub draws no text at all,
     * while the library writes each thumb's value above it when this is set.
     */
    public void setShowTextAboveThumbs(boolean show) {
        showTextAboveThumbs = show;
        invalidate();
    }

    public boolean getShowThumbnailAboveText() {
        return showThumbnailAboveText;
    }

    public void setShowThumbnailAboveText(boolean show) {
        showThumbnailAboveText = show;
        invalidate();
    }

    /** A copy of the bitmap with its corners rounded by the given radius in pixels. */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, shaderPaint);
        return output;
    }

    /** The text reported for a thumb's value; subclasses format it. */
    protected String valueToString(Number value) {
        return String.valueOf(value);
    }

    private Number normalizedToValue(double normalized) {
        double v = absoluteMinValue.doubleValue() + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        if (absoluteMaxValue instanceof Long) {
            return Math.round(v);
        } else if (absoluteMaxValue instanceof Integer) {
            return (int) Math.round(v);
        } else if (absoluteMaxValue instanceof Float) {
            return (float) v;
        }
        return v;
    }

    private float normalizedToScreen(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        int width = getWidth() - 2 * thumbRadius;
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : PixelUtil.dpToPx(getContext(), 200);
        int height = 3 * thumbRadius;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(singleThumb ? 0d : normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        rect.set(thumbRadius, centerY - barHeight / 2f, getWidth() - thumbRadius, centerY + barHeight / 2f);
        paint.setColor(Color.GRAY);
        canvas.drawRect(rect, paint);
        rect.left = minX;
        rect.right = maxX;
        paint.setColor(Color.argb(0xFF, 0x33, 0xB5, 0xE5));
        canvas.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        if (!singleThumb) {
            canvas.drawCircle(minX, centerY, thumbRadius, paint);
        }
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
        if (pressedThumb != null && listener != null) {
            double normalized = pressedThumb == Thumb.MIN ? normalizedMinValue : normalizedMaxValue;
            listener.onDrawThumbnail(valueToString(normalizedToValue(normalized)), normalizedToScreen(normalized));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    if (listener != null) {
                        listener.onMove(normalizedToValue(normalizedMinValue), normalizedToValue(normalizedMaxValue));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    release();
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, normalizedToValue(normalizedMinValue), normalizedToValue(normalizedMaxValue));
                        listener.onDone();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    release();
                    if (listener != null) {
                        listener.onDone();
                    }
                }
                break;
        }
        return true;
    }

    private void release() {
        pressedThumb = null;
        setPressed(false);
        invalidate();
    }

    private Thumb evalPressedThumb(float x) {
        if (singleThumb) {
            return Thumb.MAX;
        }
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
        if (Math.min(minDistance, maxDistance) > 2 * thumbRadius) {
            return null;
        }
        // With both thumbs at one place, the one that still has room to move is taken.
        return maxDistance < minDistance || (maxDistance == minDistance && normalizedMaxValue < 1d) ? Thumb.MAX : Thumb.MIN;
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (pressedThumb == Thumb.MIN) {
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, singleThumb ? 0d : normalizedMinValue);
        }
        invalidate();
    }
}
