/*
 * Stand-in for org.fourthline.cling.model.action.ActionInvocation (cling-core 2.1.2, not served):
 * an action with its input values by argument name.
 */
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation {

    protected final Action action;
    protected final Map<String, Object> input = new LinkedHashMap<>();

    public ActionInvocation(Action action) {
        this.action = action;
    }

    public void setInput(String argumentName, Object value) {
        input.put(argumentName, value);
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + action;
    }
}
