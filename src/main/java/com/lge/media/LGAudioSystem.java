/*
 * Exposes a compile-time constant, which javac copies into callers, and a native method; the
 * constructor always throws.
 */
package com.lge.media;

public class LGAudioSystem {
  public static final int NUM_STREAM_TYPES = 12;
  public LGAudioSystem() {
    throw new RuntimeException("Stub!");
  }
  
  public static native java.io.FileDescriptor setRecordHookingEnabled(int enable, int mask);
}
