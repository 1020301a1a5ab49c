/*
 * One int stream-type constant, 11; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class AudioSystemConstants {
  public static final int STREAM_INCALL_MUSIC = 11;
  
  public AudioSystemConstants() {
    throw new RuntimeException("Stub!");
  }
}
