/*
 * Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools, not served):
 * the address pinged and whether it answered.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress ia;
    public boolean isReachable;

    public PingResult(InetAddress ia) {
        this.ia = ia;
    }

    public InetAddress getAddress() {
        return ia;
    }
}
