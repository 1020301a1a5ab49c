/*
 * Adds nothing to LGMDMAppState; it only names a subtype.
 */
package com.lge.mdm.config;

public class LGMDMApplicationState extends LGMDMAppState {
}
