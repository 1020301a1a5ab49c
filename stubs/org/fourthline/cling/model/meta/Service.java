/*
 * Stand-in for org.fourthline.cling.model.meta.Service (cling-core 2.1.2, not served): a device
 * service and its actions by name.
 */
package org.fourthline.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Service {

    private final Map<String, Action> actions = new LinkedHashMap<>();

    protected Service(Action... actions) {
        for (Action action : actions) {
            this.actions.put(action.getName(), action);
        }
    }

    public Action getAction(String name) {
        return actions.get(name);
    }
}
