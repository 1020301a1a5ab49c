/*
 * Plain holder pairing a device string with a time string, set through the constructor or the
 * setters, with the time kept as unvalidated text.
 */
package com.galvonex.ottPlayer.menu.model;

public class LoginInfo {
    String device;
    String time;

    public LoginInfo(String device, String time){
        this.device = device;
        this.time = time;
    }

    public String getDevice() {
        return device;
    }

    public String getTime() {
        return time;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
