/*
 * Stand-in for org.fourthline.cling.android.AndroidUpnpService (cling-core 2.1.2, not served):
 * what the bound UPnP service gives its clients.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
