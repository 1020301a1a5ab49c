/*
 * Stand-in for org.fourthline.cling.model.message.UpnpResponse (cling-core 2.1.2, not served):
 * the response to a UPnP request (no request is ever answered here).
 */
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
