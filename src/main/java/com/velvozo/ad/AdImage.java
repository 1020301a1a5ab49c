/*
 * Each call draws its icon into a new ARGB_8888 bitmap, and nothing is cached, so every caller
 * gets its own bitmap. Coordinates are bitmap pixels, paint builds a fresh anti-aliased Paint for
 * each shape, and mute and Unmute draw their marks over the shared speaker body.
 */
package com.velvozo.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Small icons of the ad views (close, logo, hand/up, mute, unmute, replay), drawn in code.
 */
public class AdImage {

    /**
     * Side in pixels of the square icons; mfLogo alone uses its own 40 by 20 size.
     */
    private static final int SIZE = 64;

    private static Canvas canvas(Bitmap bitmap) {
        return new Canvas(bitmap);
    }

    private static Paint paint(int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(style);
        // Stroke width and round caps only affect STROKE paints; FILL shapes ignore them.
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /** Grey disc with a white cross. */
    public static Bitmap dialogClose() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas c = canvas(bitmap);
        // Radius 30 leaves a 2-pixel margin inside the 64-pixel square.
        c.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f - 2, paint(Color.argb(200, 60, 60, 60), Paint.Style.FILL));
        Paint line = paint(Color.WHITE, Paint.Style.STROKE);
        // Both diagonals run from 20 to 44, a cross centred on 32.
        c.drawLine(20, 20, 44, 44, line);
        c.drawLine(44, 20, 20, 44, line);
        return bitmap;
    }

    /** "AD" mark on a rounded box, shown in a banner corner. */
    public static Bitmap mfLogo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas c = canvas(bitmap);
        c.drawRoundRect(new RectF(0, 0, 40, 20), 4, 4, paint(Color.argb(160, 0, 0, 0), Paint.Style.FILL));
        Paint text = paint(Color.WHITE, Paint.Style.FILL);
        text.setTextSize(14);
        text.setTextAlign(Paint.Align.CENTER);
        // Centre alignment puts the text's middle at x 20, half the width; y 15 is the baseline.
        c.drawText("AD", 20, 15, text);
        return bitmap;
    }

    /** Upward arrow. */
    public static Bitmap up() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas c = canvas(bitmap);
        Path arrow = new Path();
        arrow.moveTo(32, 6);
        arrow.lineTo(58, 34);
        arrow.lineTo(42, 34);
        arrow.lineTo(42, 58);
        arrow.lineTo(22, 58);
        arrow.lineTo(22, 34);
        arrow.lineTo(6, 34);
        arrow.close();
        // The grey stroke over the white fill gives the arrow a grey edge.
        c.drawPath(arrow, paint(Color.WHITE, Paint.Style.FILL));
        c.drawPath(arrow, paint(Color.GRAY, Paint.Style.STROKE));
        return bitmap;
    }

    /**
     * Each call returns a fresh bitmap, so the marks of mute and Unmute never land on each other.
     */
    private static Bitmap speaker() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Path body = new Path();
        body.moveTo(8, 24);
        body.lineTo(20, 24);
        body.lineTo(34, 10);
        body.lineTo(34, 54);
        body.lineTo(20, 40);
        body.lineTo(8, 40);
        body.close();
        canvas(bitmap).drawPath(body, paint(Color.WHITE, Paint.Style.FILL));
        return bitmap;
    }

    /** Speaker with a cross: sound is off. */
    public static Bitmap mute() {
        Bitmap bitmap = speaker();
        Canvas c = canvas(bitmap);
        Paint line = paint(Color.WHITE, Paint.Style.STROKE);
        c.drawLine(42, 24, 58, 40, line);
        c.drawLine(58, 24, 42, 40, line);
        return bitmap;
    }

    /** Speaker with sound waves: sound is on. */
    public static Bitmap Unmute() {
        Bitmap bitmap = speaker();
        Canvas c = canvas(bitmap);
        Paint line = paint(Color.WHITE, Paint.Style.STROKE);
        // Both arcs run from -60 to 60 degrees, opening to the right: the inner on a circle of
        // radius 12 centred at (38, 32), the outer on a 38 by 44 ellipse centred at (41, 32).
        c.drawArc(new RectF(26, 20, 50, 44), -60, 120, false, line);
        c.drawArc(new RectF(22, 10, 60, 54), -60, 120, false, line);
        return bitmap;
    }

    /** Circular arrow. */
    public static Bitmap replay() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas c = canvas(bitmap);
        // Starting at -60 degrees and sweeping 300 clockwise leaves a gap centred at the top; the
        // arc begins near (43, 13), where the triangle below sits.
        c.drawArc(new RectF(10, 10, 54, 54), -60, 300, false, paint(Color.WHITE, Paint.Style.STROKE));
        Path head = new Path();
        head.moveTo(43, 4);
        head.lineTo(54, 18);
        head.lineTo(36, 22);
        head.close();
        c.drawPath(head, paint(Color.WHITE, Paint.Style.FILL));
        return bitmap;
    }
}
