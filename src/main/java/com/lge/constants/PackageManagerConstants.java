/*
 * One int flag, 268435456 (bit 28); the constructor throws RuntimeException.
 */
package com.lge.constants;

public class PackageManagerConstants {
  public static final int INSTALL_SYSTEM_APP = 268435456;
  
  public PackageManagerConstants() {
    throw new RuntimeException("Stub!");
  }
}
