/*
 * Plain holder of four strings set through the constructor and changed through setters; it carries
 * no JSON annotations and is not parcelable.
 */
package com.galvonex.ottPlayer.menu.model;

public class Redeem {
    String used;
    String promo_code;
    String title;
    String duration;

    /**
     * All four parameters are Strings, so arguments passed in the wrong order still compile; the
     * order is used, promo_code, title, duration.
     */
    public Redeem(String used, String promo_code, String title, String duration) {
        this.used = used;
        this.promo_code = promo_code;
        this.title = title;
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }
}
