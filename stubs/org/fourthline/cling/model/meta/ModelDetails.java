/*
 * Stand-in for org.fourthline.cling.model.meta.ModelDetails (cling-core 2.1.2, not served): the
 * model a device describes itself as.
 */
package org.fourthline.cling.model.meta;

public class ModelDetails {

    private final String modelName;

    public ModelDetails(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
