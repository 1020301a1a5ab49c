/*
 * Holds a fuller set of stream details as public strings: video codec, resolution, bitrate, frame
 * rate, profile, level, width and height, then audio codec, sample rate and channel count, then
 * duration. Every field starts as "Unknown", so a reader can tell an unset value from a filled
 * one.
 */
package cht.tle32.tlhwplayerv3lib.Inspector;

public class InspectorStreamRealInfo extends InspectorLibConstant{
    public String codec = "Unknown";
    public String resolution = "Unknown";
    public String bitrate = "Unknown";
    public String frameRate = "Unknown";
    public String profile = "Unknown";
    public String level = "Unknown";
    public String width = "Unknown";
    public String height = "Unknown";

    public String audioCodec = "Unknown";
    public String sampleRate = "Unknown";
    public String channels = "Unknown";

    public String duration = "Unknown";
}
