/*
 * Adds nothing to LGMDMAppState; it only names a subtype.
 */
package com.lge.mdm.config;

public class LGMDMAppVersionState extends LGMDMAppState {
}
