package com.galvonex.ottPlayer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a sports event's scrolling message strip.
 */
public class OlympicMessage {
    @SerializedName("title")
    private String title;

    public OlympicMessage() {
    }

    public String getTitle() {
        return title;
    }
}
