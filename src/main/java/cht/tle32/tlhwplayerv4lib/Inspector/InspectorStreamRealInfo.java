/*
 * Plain holder for one media stream's properties, shown as Inspector rows. Every field is a string
 * that starts as "Unknown" until a caller overwrites it, so numbers such as width, sample rate or
 * duration are kept as text.
 */
package cht.tle32.tlhwplayerv4lib.Inspector;

public class InspectorStreamRealInfo extends InspectorLibConstant {
    public String codec = "Unknown";
    public String profile = "Unknown";
    public String resolution = "Unknown";
    public String frameRate = "Unknown";
    public String bitrate = "Unknown";
    public String width = "Unknown";
    public String height = "Unknown";
    public String sampleRate = "Unknown";
    public String channels = "Unknown";
    public String duration = "Unknown";
    public String language = "Unknown";
    public String mimeType = "Unknown";
}
