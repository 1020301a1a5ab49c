/*
 * Device categories as string codes "1" through "5", PHONE to STB.
 */
package com.galvonex.ottPlayer.menu.model;

public interface DeviceType {
    String PHONE = "1";
    String PAD = "2";
    String PC = "3";
    String TV = "4";
    String STB = "5";
}
