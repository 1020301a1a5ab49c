/*
 * Stand-in for org.fourthline.cling.model.meta.DeviceDetails (cling-core 2.1.2, not served): the
 * description of a device.
 */
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final ModelDetails modelDetails;

    public DeviceDetails(ModelDetails modelDetails) {
        this.modelDetails = modelDetails;
    }

    public ModelDetails getModelDetails() {
        return modelDetails;
    }
}
