package com.velvozo.ad;

/**
 * Build constants of the ad SDK library (release build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
