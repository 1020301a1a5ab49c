/*
 * Stand-in for org.fourthline.cling.controlpoint.ControlPointImpl (cling-core 2.1.2, not served):
 * runs callbacks on "cling-" threads. There is no network transport: a search reaches no device
 * and every callback ends in its failure method.
 */
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public class ControlPointImpl implements ControlPoint {

    private static final Logger log = Logger.getLogger(ControlPointImpl.class.getName());

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(
            runnable -> new Thread(runnable, "cling-" + threadCount.incrementAndGet()));

    @Override
    public void search(UpnpHeader searchType) {
        log.fine("Sending asynchronous search for: " + searchType.getString());
    }

    @Override
    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }

    @Override
    public void execute(SubscriptionCallback callback) {
        executor.execute(callback);
    }
}
