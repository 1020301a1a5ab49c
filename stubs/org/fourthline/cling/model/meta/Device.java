/*
 * Stand-in for org.fourthline.cling.model.meta.Device (cling-core 2.1.2, not served): a UPnP
 * device and its description.
 */
package org.fourthline.cling.model.meta;

public abstract class Device {

    private final DeviceDetails details;

    protected Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
