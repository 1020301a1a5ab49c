/*
 * Holds a stream's codec, resolution, bitrate, frame rate and profile as public strings, each
 * preset to placeholder text until something fills it.
 */
package cht.tle32.tlhwplayerv3lib.Inspector;

public class InspectorStreamInfo extends InspectorLibConstant {
    public String codec = "Unknown";
    public String resolution = "Unknown";
    public String bitrate = "Unknown";
    public String frameRate = "Unknown";
    public String profile = "N/A";
}
