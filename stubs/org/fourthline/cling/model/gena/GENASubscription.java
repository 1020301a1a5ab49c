/*
 * Stand-in for org.fourthline.cling.model.gena.GENASubscription (cling-core 2.1.2, not served):
 * an event subscription with the last values of the service's state variables by name.
 */
package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.state.StateVariableValue;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GENASubscription {

    protected Map<String, StateVariableValue> currentValues = new LinkedHashMap<>();

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }
}
