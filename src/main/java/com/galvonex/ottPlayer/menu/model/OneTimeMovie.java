/*
 * Plain holder for a movie's title, price, expiry date and image URL, all kept as unparsed
 * strings, with getters and setters and no Parcelable support or JSON annotations.
 */
package com.galvonex.ottPlayer.menu.model;

public class OneTimeMovie {
    String price;
    String expire_date;
    String title;
    String imgUrl;

    /**
     * Arguments come in the order title, price, expire_date, imgUrl, not the field order. All four
     * are Strings, so swapped arguments still compile.
     */
    public OneTimeMovie(String title, String price, String expire_date, String imgUrl){
        this.title = title;
        this.price = price;
        this.expire_date = expire_date;
        this.imgUrl = imgUrl;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
