/*
 * Stand-in for org.fourthline.cling.controlpoint.SubscriptionCallback (cling-core 2.1.2, not
 * served): a GENA event subscription to a service. Without a network transport the subscription
 * cannot be established, so it fails.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;
    protected final Integer requestedDurationSeconds;

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    @Override
    public void run() {
        // The library's subscription contacts the service and can call established, eventReceived,
        // eventsMissed or ended; this stub only calls failed, with null subscription, response and
        // exception.
        failed(null, null, null, "Subscription failed: no network transport to reach " + service);
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
