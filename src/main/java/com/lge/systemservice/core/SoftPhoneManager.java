/*
 * Declares a token, provisioning, emergency-location, network and SMS API. Results come back as
 * int codes, Bundles or String maps. Most operations come in pairs, one taking an extra long
 * timeout argument, and updateFeatures exists only in its timeout form. Every constructor and
 * method body throws RuntimeException, so none of them can run.
 */
package com.lge.systemservice.core;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class SoftPhoneManager {
    /**
     * Throws on construction, so no method below is reachable through an instance.
     */
    public SoftPhoneManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a raw Map, so neither key nor value types are checked at compile time, and returns an
     * int. sendSMS below has the same raw parameter.
     */
    public int getAccessToken(Map map) {
        throw new RuntimeException("Stub!");
    }

    public int getAccessToken(Map map, long timeout) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The two revoke calls take no arguments and return a Bundle.
     */
    public Bundle revokeRefreshToken() {
        throw new RuntimeException("Stub!");
    }

    public Bundle revokeATSToken() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Overload pair: the second form adds a long timeout; the same pattern repeats for
     * getFeatures, provisionAccount, setE911Location, getNetwork, releaseNetwork and
     * createE911Location.
     */
    public Bundle getTC(String token) {
        throw new RuntimeException("Stub!");
    }

    public Bundle getTC(String token, long timeout) {
        throw new RuntimeException("Stub!");
    }

    public Bundle getFeatures(String accessToken) {
        throw new RuntimeException("Stub!");
    }

    public Bundle getFeatures(String accessToken, long timeout) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes two token strings and a features string, and has no overload without the timeout.
     */
    public Bundle updateFeatures(String token, String atsToken,
            String features, long timeout) {
        throw new RuntimeException("Stub!");
    }

    public int provisionAccount(String accessToken) {
        throw new RuntimeException("Stub!");
    }

    public int provisionAccount(String accessToken, long timeout) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes two input strings and a timeout and returns a String-to-String map.
     */
    public Map<String, String> getChallengeResponse(
            String rand, String ak, long timeout) {
        throw new RuntimeException("Stub!");
    }

    public Bundle setE911Location(String channel) {
        throw new RuntimeException("Stub!");
    }

    public Bundle setE911Location(String channel,
            long timeout) {
        throw new RuntimeException("Stub!");
    }

    public Map<String, String> getNetwork() {
        throw new RuntimeException("Stub!");
    }

    public Map<String, String> getNetwork(long timeout) {
        throw new RuntimeException("Stub!");
    }

    public int releaseNetwork(String carrierId, String atsToken) {
        throw new RuntimeException("Stub!");
    }

    public int releaseNetwork(String carrierId, String atsToken,
            long timeout) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes two string lists and a boolean and returns a String-to-String map.
     */
    public Map<String, String> createE911Location(
            List<String> uriList, List<String> measureList, boolean passEncrypted) {
        throw new RuntimeException("Stub!");
    }

    public Map<String, String> createE911Location(
            List<String> uriList, List<String> measureList, boolean passEncrypted,
            long timeout) {
        throw new RuntimeException("Stub!");
    }

    public int sendSMS(Map map) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Configuration setters that return nothing; setUrl takes an environment name and a value.
     */
    public void setLabEnvironment(boolean val) {
        throw new RuntimeException("Stub!");
    }

    public void setUrl(String envName, String val) {
        throw new RuntimeException("Stub!");
    }

    public void setRequestURL(String requestURL) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes one String and returns an int.
     */
    public int authSendSMS(String smsc) {
        throw new RuntimeException("Stub!");
    }
}
