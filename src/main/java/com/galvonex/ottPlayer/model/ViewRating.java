package com.galvonex.ottPlayer.model;

/**
 * One viewing span for the audience log: what was watched (title, url) from starttime to endtime,
 * both in epoch milliseconds. ViewRatingManager stretches endtime while the same url plays.
 */
public class ViewRating {
    public String channelId;
    public String channelName;
    public String title;
    public long starttime;
    public long endtime;
    public String programId;
    public String programName;
    public String category;
    public String contentType;
    public String url;

    public ViewRating(String channelId, String channelName, String title, Long starttime, Long endtime,
                      String programId, String programName, String category, String contentType, String url) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.title = title;
        this.starttime = starttime;
        this.endtime = endtime;
        this.programId = programId;
        this.programName = programName;
        this.category = category;
        this.contentType = contentType;
        this.url = url;
    }

    /**
     * A copy, so later changes to the source do not reach the copy.
     */
    public ViewRating(ViewRating other) {
        this(other.channelId, other.channelName, other.title, other.starttime, other.endtime,
                other.programId, other.programName, other.category, other.contentType, other.url);
    }
}
