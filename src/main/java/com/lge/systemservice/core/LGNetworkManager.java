/*
 * Declares calls that accept or drop packets and apply MDM iptables rules, each taking a file
 * name; every member throws RuntimeException.
 */
package com.lge.systemservice.core;

import android.os.RemoteException;

/** @hide **/
public class LGNetworkManager {

    public LGNetworkManager() { throw new RuntimeException("Stub!"); }

    /**
     * RemoteException is checked, so every caller must catch or declare it; the
     * IllegalStateException on the iptables calls is unchecked.
     */
    public void acceptPacket(String filename) throws RemoteException { throw new RuntimeException("Stub!"); }

    public void dropPacket(String filename) throws RemoteException { throw new RuntimeException("Stub!"); }

    public void setMdmIptables(String filename) throws IllegalStateException, RemoteException { throw new RuntimeException("Stub!"); }

    public void setMdmIptablesFile(String filename) throws IllegalStateException, RemoteException { throw new RuntimeException("Stub!"); }

}
