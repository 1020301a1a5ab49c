package com.galvonex.ottPlayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The external angles of a multi-view event: a title for the group and one Config per angle, each
 * a web page URL with a thumbnail image id.
 */
public class AllAngleConfig {
    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<Config> list;

    public AllAngleConfig() {
    }

    public List<Config> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public static class Config {
        @SerializedName("url")
        private String url;
        @SerializedName("image")
        private String image;

        public Config() {
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
