/*
 * Stand-in for org.fourthline.cling.model.gena.CancelReason (cling-core 2.1.2, not served): why a
 * subscription ended.
 */
package org.fourthline.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED
}
