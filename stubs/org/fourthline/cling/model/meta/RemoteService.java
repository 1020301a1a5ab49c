/*
 * Stand-in for org.fourthline.cling.model.meta.RemoteService (cling-core 2.1.2, not served): a
 * service of a device found on the network.
 */
package org.fourthline.cling.model.meta;

public class RemoteService extends Service {

    public RemoteService(Action... actions) {
        super(actions);
    }
}
