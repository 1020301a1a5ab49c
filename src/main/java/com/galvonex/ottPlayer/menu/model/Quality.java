/*
 * Two lowercase quality codes, "sd" and "hd", kept as interface constants.
 */
package com.galvonex.ottPlayer.menu.model;

public interface Quality {
    public static final String SD = "sd";
    public static final String HD = "hd";
}
