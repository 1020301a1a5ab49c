/*
 * Declares boolean calls to start, stop and check nano apps by id and to send extra commands to a
 * hardware id and event; every member throws RuntimeException.
 */
package com.lge.systemservice.core;

/** @hide **/
public class LGContextHubManager {

    public LGContextHubManager() { throw new RuntimeException("Stub!"); }
    public boolean sendExtraCommand(int hwIdentifier, int eventId, byte[] cmd) { throw new RuntimeException("Stub!"); }
    public boolean startNanoApp(int nanoAppId) { throw new RuntimeException("Stub!"); }
    public boolean stopNanoApp(int nanoAppId) { throw new RuntimeException("Stub!"); }
    /**
     * An int literal as the third argument, as in sendExtraCommand(1, 2, 5), selects this long
     * overload by widening, since an int never converts to byte[].
     */
    public boolean sendExtraCommand(int hwId, int eventId, long eventData) { throw new RuntimeException("Stub!"); }
    /**
     * This takes a long id while start and stop take int, so an int id widens here without a cast.
     */
    public boolean checkNanoApp(long nanoAppId) { throw new RuntimeException("Stub!"); }

}
