/*
 * Models a multi-view event's camera data in three layers. Response carries the common OttResponse
 * fields plus one Data. Data holds the domain and the CameraInfo list, and each CameraInfo holds a
 * title and an encoded live URL. All three are Parcelable, and each writes its fields in a fixed
 * order that its Parcel constructor reads back. getDecodedInternetLiveUrl turns the stored encoded
 * URL into a readable one, while getInternetLiveUrl returns it exactly as received.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One camera of a multi-view event: its title and its live stream URL, which the server sends
 * URL-encoded.
 */
public class CameraInfo implements Parcelable {
    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel in) {
            return new CameraInfo(in);
        }

        @Override
        public CameraInfo[] newArray(int size) {
            return new CameraInfo[size];
        }
    };
    @SerializedName("title")
    private String title;
    @SerializedName("internetLiveUrl")
    private String internetLiveUrl;

    public CameraInfo() {
    }

    public CameraInfo(Parcel in) {
        title = in.readString();
        internetLiveUrl = in.readString();
    }

    /**
     * The live URL with its %-escapes decoded, or the URL as it is when it cannot be decoded.
     */
    public String getDecodedInternetLiveUrl() {
        try {
            return URLDecoder.decode(internetLiveUrl, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            // A malformed escape such as a lone "%" raises IllegalArgumentException, and a null
            // URL raises NullPointerException. Both cases fall back to the raw value, so a null
            // URL yields null.
            return internetLiveUrl;
        }
    }

    public String getInternetLiveUrl() {
        return internetLiveUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setInternetLiveUrl(String internetLiveUrl) {
        this.internetLiveUrl = internetLiveUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraInfo{title='" + title + '\'' + ", internetLiveUrl='" + internetLiveUrl + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(internetLiveUrl);
    }

    /**
     * The cameras of one event with the domain they are served from.
     */
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        @SerializedName("domain")
        private String domain;
        @SerializedName("cameraList")
        private List<CameraInfo> cameraList;

        public Data() {
        }

        /**
         * A flag byte tells a null list (0) from a written one (1), as writeToParcel writes it.
         */
        public Data(Parcel in) {
            domain = in.readString();
            if (in.readByte() == 1) {
                cameraList = new ArrayList<>();
                // readList appends into the fresh list, rebuilding each CameraInfo from the tag
                // that writeList stored with it. The flag must be read first, exactly as
                // writeToParcel wrote it, or every later read would shift.
                in.readList(cameraList, CameraInfo.class.getClassLoader());
            } else {
                cameraList = null;
            }
        }

        public List<CameraInfo> getCameraList() {
            return cameraList;
        }

        public String getDomain() {
            return domain;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Data{domain='" + domain + '\'' + ", cameraList=" + cameraList + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(domain);
            // The flag keeps a null cameraList null after a round trip, where readList alone would
            // leave an empty list.
            if (cameraList == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(cameraList);
            }
        }
    }

    public static class Response extends OttResponse {
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
        @SerializedName("data")
        private Data data;

        public Response() {
        }

        /**
         * super(in) first: OttResponse wrote its fields ahead of data.
         */
        public Response(Parcel in) {
            super(in);
            // Gives null when data was written as null, and otherwise a Data rebuilt through
            // Data's CREATOR.
            data = (Data) in.readValue(Data.class.getClassLoader());
        }

        public Data getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Response{data=" + data + "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's fields are written first and data last. Changing this order without
            // changing Response(Parcel) would make every read pick up the wrong bytes.
            super.writeToParcel(dest, flags);
            dest.writeValue(data);
        }
    }
}
