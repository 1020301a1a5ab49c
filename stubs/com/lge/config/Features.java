/*
 * Stand-in for com.lge.config.Features of the LG device framework (not served; on LG devices the
 * boot class path's copy wins): the LG multi-display feature is on only on an LG dual-screen device,
 * that is when the system property lge.dualScreen is true (README). The field is not a compile-time
 * constant, so callers read it at run time instead of inlining this value.
 */
package com.lge.config;

public class Features {
    public static String LGE_FEATURE_MULTI_DISPLAY = Boolean.getBoolean("lge.dualScreen") ? "true" : null;
}
