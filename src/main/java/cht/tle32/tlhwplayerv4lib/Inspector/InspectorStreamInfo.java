package cht.tle32.tlhwplayerv4lib.Inspector;

/**
 * Simple model for stream info rows in The Inspector.
 * Bitrate defaults to N/A.
 */
public class InspectorStreamInfo extends InspectorLibConstant {
    /**
     * Every field is a display string, never null unless reassigned.
     */
    public String codec = "Unknown";
    public String profile = "Unknown";
    public String resolution = "Unknown";
    public String language = "Unknown";
    public String bitrate = "N/A";
}
