package cht.tle32.tlhwplayerv4lib;

/**
 * Marker interface for player inspector data.
 */
public interface PlayerAPI$TLHWPlayerIFInspectorData {
}
