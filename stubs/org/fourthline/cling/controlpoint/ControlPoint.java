/*
 * Stand-in for org.fourthline.cling.controlpoint.ControlPoint (cling-core 2.1.2, not served):
 * sends searches and runs action and subscription callbacks.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;

public interface ControlPoint {

    void search(UpnpHeader searchType);

    void execute(ActionCallback callback);

    void execute(SubscriptionCallback callback);
}
