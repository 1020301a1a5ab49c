/*
 * Subclasses android.media.MediaRecorder; the constructor throws RuntimeException("Stub!") only
 * after the implicit super() call has run MediaRecorder's constructor.
 */
package com.lge.media;

public class MediaRecorderEx extends android.media.MediaRecorder {
  public MediaRecorderEx() {
    throw new RuntimeException("Stub!");
  }
  
  public void changeMaxFileSize(long maxFileSize) throws IllegalStateException {
    throw new RuntimeException("Stub!");
  }
  
  public void setProfile(CamcorderProfileEx profile) {
    throw new RuntimeException("Stub!");
  }
}
