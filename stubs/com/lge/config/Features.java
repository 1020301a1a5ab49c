/*
 * Stand-in for com.lge.config.Features of the LG device framework (not served; on LG devices the
 * boot class path's copy wins): no LG multi-display feature. The field is not a compile-time
 * constant, so callers read it at run time instead of inlining this value.
 */
package com.lge.config;

public class Features {
    public static String LGE_FEATURE_MULTI_DISPLAY = null;
}
