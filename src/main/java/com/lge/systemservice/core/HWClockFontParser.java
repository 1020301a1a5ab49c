/*
 * Offers two static ways to get an HWClockFontInfo, with or without an int font type; both, and
 * the constructor, throw RuntimeException.
 */
package com.lge.systemservice.core;

/** @hide **/
public class HWClockFontParser {

	public HWClockFontParser() { throw new RuntimeException("Stub!"); }

	public static HWClockFontInfo getHWClockFontInfo() { throw new RuntimeException("Stub!"); }

	public static HWClockFontInfo getHWClockFontInfo(int fontType) { throw new RuntimeException("Stub!"); }

}
