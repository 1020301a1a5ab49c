/*
 * Stand-in for com.stealthcopter.networktools.Ping (AndroidNetworkTools, not served): resolves a
 * host and checks it with InetAddress.isReachable (ICMP echo or TCP port 7), up to the given
 * number of tries, each with the given timeout.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {

    private final String addressString;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String addressString) {
        this.addressString = addressString;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int noTimes) {
        this.times = noTimes;
        return this;
    }

    public PingResult doPing() throws UnknownHostException {
        PingResult result = new PingResult(InetAddress.getByName(addressString));
        for (int i = 0; i < Math.max(1, times) && !result.isReachable; i++) {
            try {
                result.isReachable = result.ia.isReachable(timeOutMillis);
            } catch (IOException e) {
                result.isReachable = false;
            }
        }
        return result;
    }
}
