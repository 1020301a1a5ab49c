/*
 * Configures a mini clock through setters for type, on/off state, fixed or system-synced time,
 * 24-hour and zero-pad format, position, font data, colour inversion and marquee info, most of
 * them returning a boolean; every member throws RuntimeException.
 */
package com.lge.systemservice.core;

/** @hide **/
public class LGMiniClockManager {
    /**
     * Clock types run from 1 to 3, and no constant has the value 0.
     */
    public static final int CLOCK_TYPE_ANALOG = 1;
    public static final int CLOCK_TYPE_DIGITAL = 2;
    public static final int CLOCK_TYPE_MINI = 3;
    
    public LGMiniClockManager() { throw new RuntimeException("Stub!"); }

    /**
     * Unlike the other setters, this one, whose name begins with a capital S, returns nothing, as
     * does setKeepClockHide.
     */
    public void SetTimeLocation(int positionX, int positionY) { throw new RuntimeException("Stub!"); }
    public boolean setClockDisplayMode(int mode) { throw new RuntimeException("Stub!"); }

    public boolean setClockEnable24hour(boolean enable24Hour) { throw new RuntimeException("Stub!"); }

    public boolean setClockEnableZeroPad(boolean enableZeroPad) { throw new RuntimeException("Stub!"); }

    public boolean setClockOnOff(boolean enable) { throw new RuntimeException("Stub!"); }

    public boolean setClockPosition(ClockInfo clockInfo) { throw new RuntimeException("Stub!"); }

    /**
     * Takes an explicit hour, minute, second and zone, whereas setClockTimeSyncWithSystem takes no
     * arguments.
     */
    public boolean setClockTime(int hour, int min, int second, int zone) { throw new RuntimeException("Stub!"); }

    public boolean setClockTimeSyncWithSystem() { throw new RuntimeException("Stub!"); }

    public boolean setClockType(int type) { throw new RuntimeException("Stub!"); }

    /**
     * Takes the whole layout box, spacing and line gap as separate ints, while setClockPosition
     * takes them in a ClockInfo object.
     */
    public boolean setClockXPosition(int x, int y, int width, int height, int space, int lineGap) { throw new RuntimeException("Stub!"); }

    public boolean setFontData(String fontPath, String jpgPath) { throw new RuntimeException("Stub!"); }

    public boolean setInvertColor(boolean invert) { throw new RuntimeException("Stub!"); }

    public void setKeepClockHide(String pkgName, boolean keepClockHide) { throw new RuntimeException("Stub!"); }

    public boolean setMarqueeInfo(ClockMarqueeInfo clockMarqueeInfo) { throw new RuntimeException("Stub!"); }

    public boolean setMidnightHourZero(boolean useMidnightHourZero) { throw new RuntimeException("Stub!"); }

}
