/*
 * Gson model for the member's messages: Message holds one message's title, content and time, and
 * the nested Response extends OttResponse with the list.
 */
package com.galvonex.ottPlayer.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One message of getMyMessage, with its title, content and time as the server sends them.
 */
public class Message {

    @SerializedName("msgTitle")
    String msgTitle;

    @SerializedName("msgContent")
    String msgContent;

    @SerializedName("msgDateTime")
    String msgDateTime;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDateTime() {
        return msgDateTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public static class Response extends OttResponse {
        /**
         * The JSON key is the singular "message" even though the field holds the whole list; Gson
         * maps by this key, so renaming the field is harmless but changing the key is not.
         */
        @SerializedName("message")
        List<Message> messages;

        public List<Message> getMessages() {
            return messages;
        }
    }
}
