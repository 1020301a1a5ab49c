/*
 * String codes for the two quality levels, hd and sd.
 */
package com.galvonex.ottPlayer.model;

public interface Quality {
  String HD = "hd";
  String SD = "sd";
}
