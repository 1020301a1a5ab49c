/*
 * Stand-in for org.fourthline.cling.controlpoint.ActionCallback (cling-core 2.1.2, not served):
 * runs an action invocation and reports success or failure. Without a network transport the
 * invocation cannot be sent, so it fails.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        failure(actionInvocation, null, "Error: no network transport to send the action invocation");
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
