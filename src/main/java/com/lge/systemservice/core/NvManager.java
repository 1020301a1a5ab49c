/*
 * Declares a service-menu and NV-item access API. Most calls take an int menu or command number
 * and read or write String values, with parallel "ServiceCommand" and "ServiceItems" families of
 * getters, setters, queries and operation-mode senders. It also has raw byte-array NV get/set
 * calls and a status check. Every constructor and method body throws RuntimeException, so none of
 * them can run.
 */
package com.lge.systemservice.core;

public class NvManager {
    /**
     * Throws on construction, so no method below is reachable through an instance.
     */
    public NvManager() {
        throw new RuntimeException("Stub!");
    }

    public String getServiceCommandModemDB(int menu) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Setters in this class return int, boolean or nothing, with no shared convention; check each
     * one's return type separately.
     */
    public int setServiceCommandModemDB(int menuNum, String modemDb) {
        throw new RuntimeException("Stub!");
    }

    public boolean sendServiceCommandOperationtMode(int menu) {
        throw new RuntimeException("Stub!");
    }

    public String getServiceCommand(int menu) {
        throw new RuntimeException("Stub!");
    }

    public int setServiceCommand(int menu, String cmd) {
        throw new RuntimeException("Stub!");
    }

    public void setServiceCommandValue(int menu, String value) {
        throw new RuntimeException("Stub!");
    }

    public String getServiceCommandValue(int menu) {
        throw new RuntimeException("Stub!");
    }

    public String getServiceItems(int menu) {
        throw new RuntimeException("Stub!");
    }

    public boolean setServiceItems(int menu, String pref) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The only byte-oriented calls: the setter takes a buffer and a command number and also
     * returns a byte array, while the getter takes only the command.
     */
    public byte[] setServiceNvItem(int command, byte[] buf) {
        throw new RuntimeException("Stub!");
    }

    public byte[] getServiceNvItem(int command) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Keyed by an int named dbId rather than a menu number, unlike its neighbours.
     */
    public String getServiceItemsCommandValue(int dbId) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The query variants add a String argument to the menu number and return a String.
     */
    public String queryServiceItemsCommandValue(int menu, String queryValue) {
        throw new RuntimeException("Stub!");
    }

    public boolean sendServiceItemsOperationtMode(int menu) {
        throw new RuntimeException("Stub!");
    }

    public String getServiceItemsCommands(int menu) {
        throw new RuntimeException("Stub!");
    }

    public String queryServiceItemsCommands(int menu, String queryCommand) {
        throw new RuntimeException("Stub!");
    }

    public int setServiceItemsCommands(int menu, String cmd) {
        throw new RuntimeException("Stub!");
    }

    public int setServiceItemsCommandValue(int menu, String value) {
        throw new RuntimeException("Stub!");
    }

    public int setServiceItemsModemDB(int menuNum, String modemDb) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes no arguments and returns one boolean status.
     */
    public boolean getServiceStatus() {
        throw new RuntimeException("Stub!");
    }

    public String getServiceItemsModemDB(int menu) {
        throw new RuntimeException("Stub!");
    }

    public String queryServiceCommand(int menu, String queryCmd) {
        throw new RuntimeException("Stub!");
    }
}
