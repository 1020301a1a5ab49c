/*
 * Declares an interface with no methods, so implementing it needs nothing.
 */
package com.lge.mdm.config;

public interface LGMDMEmailConfigStateListener {
}
