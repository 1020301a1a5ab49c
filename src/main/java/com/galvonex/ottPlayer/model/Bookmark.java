package com.galvonex.ottPlayer.model;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

/**
 * One row of getMyBookmark: how far a content was watched, in seconds as the server sends it.
 */
public class Bookmark {
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("bookmark")
    private String bookmark;

    public Bookmark() {
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * The progress in milliseconds, the unit of Content.getTotalTime(): "90" gives 90000.
     */
    public long getProgressTime() {
        return ValueParser.parseLong(bookmark) * 1000L;
    }

    @Override
    public String toString() {
        return "Bookmark{contentId='" + contentId + '\'' + ", bookmark='" + bookmark + '\'' + '}';
    }
}
