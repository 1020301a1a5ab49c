/*
 * Holds a news item as a read-only Gson model: every field is private, exposed through a getter,
 * and set by nothing in this class. The isVod field keeps the raw string, and the method of the
 * same name turns it into a boolean.
 */
package com.galvonex.ottPlayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One instant news item: date, titles and text, and either a looping video (isVod "1") or a
 * set of banner images.
 */
public class News {
    @SerializedName("titleDate")
    private String titleDate;
    @SerializedName("mainTitle")
    private String mainTitle;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("content")
    private String content;
    @SerializedName("isVod")
    private String isVod;
    @SerializedName("vodUrl")
    private String vodUrl;
    @SerializedName("images")
    private List<Img> images;

    public News() {
    }

    public String getContent() {
        return content;
    }

    public List<Img> getImages() {
        return images;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitleDate() {
        return titleDate;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    /**
     * Only the exact string "1" counts as video. "0", "true", null or any other value gives false.
     */
    public boolean isVod() {
        return "1".equals(isVod);
    }
}
