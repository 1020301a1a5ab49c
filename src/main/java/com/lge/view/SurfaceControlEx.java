package com.lge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.GraphicBuffer;
import android.graphics.Rect;

/**
 * extend SurfaceControl class
 *
 * include methods for blur engine
 */

public class SurfaceControlEx {

    public SurfaceControlEx() {
        throw new RuntimeException("Stub!");
    }

    /**
     * check for using blur engine
     */

	 public static boolean supportLGBlurEngine() {
	     // Throws instead of reporting support, so code that checks support before calling
	     // initLGBlurEngine fails at this first call.
	     throw new RuntimeException("Stub!");
	 }

    /**
     * init second blur engine (HW Blur)
     */
     public static boolean initLGBlurEngine(Context context) {
          throw new RuntimeException("Stub!");
     }

    /**
     * Release LGBlurEngine
     */
    public static void releaseLGBlurEngine() {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Update base bitmap
     */
    public  static int updateBaseBitmap(Bitmap bitmap) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Update base graphic buffer
     */
     
    public  static int updateBaseBuffer(GraphicBuffer buffer) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Create blur bitmap
     */
    public static Bitmap initBitmapBlur(Bitmap bitmap, boolean hasAlpha) {
    	throw new RuntimeException("Stub!");
    }

    /**
     * Update blur bitmap
     * blur the input bitmap with the given blur radius
     */
    public static int drawBitmapBlur(Bitmap bitmap, int radius) {
        // This overload takes only a radius. The six-argument overload adds bounds in the order
        // top, left, right, bottom, which differs from Rect's left, top order.
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Create blur bitmap from a graphic buffer
     */
    public static Bitmap InitBitmapBlurBuffer(GraphicBuffer buffer, boolean hasAlpha) {
    	// The capitalized InitBitmapBlurBuffer is the GraphicBuffer form of initBitmapBlur, and
    	// callers must use this exact spelling.
    	throw new RuntimeException("Stub!");
    }


    /**
     * Blur the graphic buffer with the given blur radius
     */	
    public static Bitmap blurBuffer(GraphicBuffer buffer, int radius) {
		throw new RuntimeException("Stub!");	
    }    


    /**
     * Release SW blur variables
     */
    public static void releaseBitmapBlur() {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * To draw blur bitmap
     */
    public static int drawBitmapBlur(Bitmap bitmap, int radius, int top, int left, int right, int bottom) {
        // The bounds follow the order top, left, right, bottom, so arguments taken from a Rect
        // must be reordered.
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Take screenshot for the display
     */
     
    public static Bitmap getScreenShotDisplay(Context context, int index,
        Rect sourceCrop, int width, int height, int rotation) {
        throw new RuntimeException("Stub!");
    }

    /**
     * copies a screenshot of the display
     */

    
    public static  GraphicBuffer screenshotForSystemUIBlur(Rect sourceCrop, int width,
        int height, int rotation, int backgroundColor, boolean isCpOnly, int maxBlurRadius) {
        throw new RuntimeException("Stub!");
    }

    /**
     * set the condition if boolean isCpOnly is true
     */
    public static void screenshotPreviewOnly(boolean isCpOnly) {
        // Takes the same isCpOnly flag as screenshotForSystemUIBlur, and it also throws.
        throw new RuntimeException("Stub!");
        }

}
