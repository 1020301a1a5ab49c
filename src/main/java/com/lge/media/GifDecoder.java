/*
 * Declares a decoder whose calls share a ByteBuffer: init(String) is the only method that returns
 * one, and getFrame, nextFrame, start, stop, finish and getDelay each take it as their first
 * argument. Every body, constructor included, throws RuntimeException("Stub!").
 */
package com.lge.media;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class GifDecoder {
  public GifDecoder() {
    throw new RuntimeException("Stub!");
  }
  
  public int getFrame(ByteBuffer bufPointer, Bitmap bitmap) {
    throw new RuntimeException("Stub!");
  }
  
  public int nextFrame(ByteBuffer bufPointer) {
    throw new RuntimeException("Stub!");
  }
  
  public int stop(ByteBuffer bufPointer) {
    throw new RuntimeException("Stub!");
  }
  
  public int finish(ByteBuffer bufPointer) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * IOException is checked, so callers must catch or declare it, even though the body throws an
   * unchecked RuntimeException first.
   */
  public java.nio.ByteBuffer init(java.lang.String filePath) throws java.io.IOException {
    throw new RuntimeException("Stub!");
  }
  
  public int start(java.nio.ByteBuffer bufPointer) throws java.io.IOException {
    throw new RuntimeException("Stub!");
  }
  
  public int getDelay(java.nio.ByteBuffer bufPointer) {
    throw new RuntimeException("Stub!");
  }
}
