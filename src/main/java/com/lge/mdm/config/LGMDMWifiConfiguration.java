/*
 * Declares an empty public class, with no fields or methods.
 */
package com.lge.mdm.config;

public class LGMDMWifiConfiguration {
}
