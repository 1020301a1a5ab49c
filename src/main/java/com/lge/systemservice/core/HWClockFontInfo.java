/*
 * Exposes, through getters only, a list of font bitmaps, one colon bitmap, number width and
 * height, colon width and a pixel length; the constructor and every getter throw RuntimeException.
 */
package com.lge.systemservice.core;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** @hide **/
public class HWClockFontInfo {

	public HWClockFontInfo() { throw new RuntimeException("Stub!"); }

	public Bitmap getColonBitmap() { throw new RuntimeException("Stub!"); }

	public int getColonWidth() { throw new RuntimeException("Stub!"); }

	public ArrayList<Bitmap> getFontBitmap() { throw new RuntimeException("Stub!"); }

	public int getNumberHeight() { throw new RuntimeException("Stub!"); }

	public int getNumberWidth() { throw new RuntimeException("Stub!"); }

	public int getPixelLength() { throw new RuntimeException("Stub!"); }

}
