/*
 * Mixes native methods, whose bodies come from a linked native library, with Java methods that
 * throw RuntimeException("Stub!"). The constructor, decodeStream and decodeFile all throw, so the
 * native static decodeByteArray is the only Java-callable route that could return an instance for
 * the native instance methods.
 */
package com.lge.media;

public class LGMovie {
  public LGMovie() {
    throw new RuntimeException("Stub!");
  }
  
  public static native com.lge.media.LGMovie decodeByteArray(byte[] data, int offset, int length);
  
  public native int duration();
  
  public native int height();
  
  public native boolean isOpaque();
  
  public native boolean setTime(int relativeMillis);
  
  public native int width();
  
  public void draw(android.graphics.Canvas canvas, float x, float y, android.graphics.Paint paint) {
    throw new RuntimeException("Stub!");
  }
  
  public void draw(android.graphics.Canvas canvas, float x, float y) {
    throw new RuntimeException("Stub!");
  }
  
  public static com.lge.media.LGMovie decodeStream(java.io.InputStream is) {
    throw new RuntimeException("Stub!");
  }
  
  public static com.lge.media.LGMovie decodeFile(java.lang.String pathName) {
    throw new RuntimeException("Stub!");
  }
}
