/*
 * Device kind codes kept as numeric strings, one constant per kind.
 */
package com.galvonex.ottPlayer.model;

public interface DeviceType {
    String HEADSET = "6";
    String PAD = "2";
    String PC = "3";
    String PHONE = "1";
    String STB = "5";
    String TV = "4";
}
