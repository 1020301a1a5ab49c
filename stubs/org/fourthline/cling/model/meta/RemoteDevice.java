/*
 * Stand-in for org.fourthline.cling.model.meta.RemoteDevice (cling-core 2.1.2, not served): a
 * device found on the network, with its services.
 */
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {

    private final RemoteService[] services;

    public RemoteDevice(DeviceDetails details, RemoteService... services) {
        super(details);
        this.services = services;
    }

    public RemoteService[] getServices() {
        return services;
    }
}
