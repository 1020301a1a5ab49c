/*
 * Plain value object for one subscribe-term row, built by code rather than by Gson. Both
 * constructors funnel into the five-argument one, and since the class has no setters, the values
 * cannot change after construction.
 */
package com.galvonex.ottPlayer.menu.model;

/**
 * One row of the subscribe-term pages: library name, rent price, subtitle and the auth period.
 * The four-argument constructor leaves end_auth_time null.
 */
public class SubscribeTerm {

    private String library;
    private String rent_price;
    private String subtitle;
    private String start_auth_time;
    private String end_auth_time;

    /**
     * Passes null for the end time, so getEnd_auth_time must be null-checked for rows built this
     * way.
     */
    public SubscribeTerm(String library, String rent_price, String subtitle, String start_auth_time) {
        this(library, rent_price, subtitle, start_auth_time, null);
    }

    /**
     * Stores the arguments as given, so null or empty values pass through unchanged to the
     * getters.
     */
    public SubscribeTerm(String library, String rent_price, String subtitle, String start_auth_time, String end_auth_time) {
        this.library = library;
        this.rent_price = rent_price;
        this.subtitle = subtitle;
        this.start_auth_time = start_auth_time;
        this.end_auth_time = end_auth_time;
    }

    public String getLibrary() {
        return library;
    }

    public String getRent_price() {
        return rent_price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStart_auth_time() {
        return start_auth_time;
    }

    public String getEnd_auth_time() {
        return end_auth_time;
    }
}
