/*
 * Gson model for one order in the order history, holding its numbers, plan name, amount, card
 * hints and item list. The raw time strings are returned as sent, while the two display getters
 * pass stime or etime through toDisplayDate to drop the time of day and switch to slashes. Each
 * OrderitemInfo in the list describes one product of the order.
 */
package com.galvonex.ottPlayer.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

/**
 * One order of queryOrderHistory. Times stay the server's "yyyy-MM-dd HH:mm:ss" strings;
 * getDisplayStime and getDisplayEtime give them as "yyyy/MM/dd" for display.
 */
public class Order {
    @SerializedName("orderNo")
    String orderNo;

    @SerializedName("authority")
    String authority;

    @SerializedName("authNo")
    public String authNo;

    @SerializedName("mainSalesplanName")
    String mainSalesplanName;

    @SerializedName("onlineOrder")
    String onlineOrder;

    @SerializedName("stime")
    String stime;

    @SerializedName("etime")
    String etime;

    @SerializedName("ccetime")
    String ccetime;

    @SerializedName("sremark")
    String sremark;

    @SerializedName("totalAmount")
    String totalAmount;

    @SerializedName("nextChargeDate")
    public String nextChargeDate;

    @SerializedName("partCreditCard")
    public String partCreditCard;

    @SerializedName("showCardExpiring")
    public String showCardExpiring;

    /**
     * Null when the order JSON has no "orderitemInfo" key, since Gson leaves absent fields unset.
     */
    @SerializedName("orderitemInfo")
    List<OrderitemInfo> orderitemInfo;

    public String getAuthority() {
        return authority;
    }

    public String getCcetime() {
        return ccetime;
    }

    public String getEtime() {
        return etime;
    }

    /**
     * Uses the same conversion as getDisplayStime, so both dates fall back to the raw string the
     * same way.
     */
    public String getDisplayEtime() {
        return toDisplayDate(etime);
    }

    public String getMainSalesplanName() {
        return mainSalesplanName;
    }

    public String getOnlineOrder() {
        return onlineOrder;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<OrderitemInfo> getOrderitemInfo() {
        return orderitemInfo;
    }

    public String getSremark() {
        return sremark;
    }

    public String getDisplayStime() {
        return toDisplayDate(stime);
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * A time that does not parse is returned as it is.
     */
    private static String toDisplayDate(String time) {
        try {
            // Parses with the server pattern and prints with the display pattern, both in the
            // default time zone, so only the format changes and the hours, minutes and seconds are
            // dropped.
            return DateTimeFormat.forPattern("yyyy/MM/dd").print(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(time));
        } catch (Exception e) {
            // A null, empty or differently formatted time throws during parsing and lands here, so
            // the caller gets back exactly what it passed, null included.
            return time;
        }
    }
}
