/*
 * Models one segment of a programme timeline. Gson fills it from the JSON names in the
 * annotations, and Android passes it between components as a Parcelable. Each slot carries a start
 * tag and a duration as digit strings in two-digit groups. getTimeTagValue and getDurationValue
 * turn these into milliseconds so isOnRange can test a playback position. The nested Response
 * wraps a Data, which holds the slot list plus camera stream keys, and Data.populateUrl swaps
 * those keys for URLs found in an Element's multi-view JSON. Each Parcelable writes and reads its
 * fields in one fixed order, so both sides must change together.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSlot implements Parcelable {

    /**
     * Start of the slot on the timeline, in the same grouped-digit form as duration;
     * getTimeTagValue yields 0 ms when it is null or empty.
     */
    @SerializedName("timeTag")
    private String timeTag;
    @SerializedName("duration")
    private String duration;
    @SerializedName("itemType")  // 介面上時間軸看到的標籤
    private String itemType;
    @SerializedName("actorName") // 樂人名字
    private String actorName;
    @SerializedName("actorPoster") // 樂人演出介紹照片
    private String actorPoster;
    @SerializedName("albumName") // 曲目名字
    private String albumName;
    @SerializedName("addMessage") // 附加訊息(字幕)
    private String addMessage;
    @SerializedName("omniviewStatus") // 是否全景 1 為全景,0 不是
    private String omniviewStatus;
    @SerializedName("camMainName") // 全景中間影片名字
    private String camMainName;
    @SerializedName("camMainPoster") // 全景中間畫面的縮圖
    private String camMainPoster;
    /**
     * May be null after deserialising or unparcelling; hasValidCamAngles and hasValidCamFollows
     * treat a null list and an empty list alike.
     */
    @SerializedName("camAngle")
    private List<CamAngle> camAngles;
    @SerializedName("camFollow")
    private List<CamFollow> camFollows;

    public TimeSlot() {}

    public String getActorName() {
        return actorName;
    }

    public String getActorPoster() {
        return actorPoster;
    }

    public String getAddMessage() {
        return addMessage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<CamAngle> getCamAngles() {
        return camAngles;
    }

    public List<CamFollow> getCamFollows() {
        return camFollows;
    }

    public String getCamMainName() {
        return camMainName;
    }

    public String getCamMainPoster() {
        return camMainPoster;
    }

    public String getDuration() {
        return duration;
    }

    // Parses a "hhmmss" / "mmss" / "ss" string into milliseconds
    public long getDurationValue() {
        // A null or empty string returns 0 without splitting. Otherwise the string is cut into
        // two-character chunks from the left, and one, two or three chunks are read as ss, mmss or
        // hhmmss. For example "012345" gives 1*3600000 + 23*60000 + 45*1000 = 5,025,000 ms. A
        // string longer than six characters yields four or more chunks and falls through to 0. An
        // odd length splits unevenly: "130" becomes "13","0", which is 13 min 0 s (780,000 ms),
        // not 1 min 30 s.
        if (!TextUtils.isEmpty(getDuration())) {
            LinkedList<String> durationItems = splitEqually(getDuration(), 2);
            if(durationItems.size() == 1) {
                ValueParser.parseInt(durationItems.get(0));
                return ValueParser.parseInt(durationItems.get(0)) * 1000L;
            } else if(durationItems.size() == 2) {
                ValueParser.parseInt(durationItems.get(0));
                ValueParser.parseInt(durationItems.get(1));
                return ValueParser.parseInt(durationItems.get(0)) * 60 * 1000L + ValueParser.parseInt(durationItems.get(1)) * 1000L;
            } else if(durationItems.size() == 3) {
                ValueParser.parseInt(durationItems.get(0));
                ValueParser.parseInt(durationItems.get(1));
                ValueParser.parseInt(durationItems.get(2));
                // Each term is multiplied in int until the final 1000L factor; with two-digit
                // groups the int part stays small (99*3600 = 356,400).
                return ValueParser.parseInt(durationItems.get(0)) * 60 * 60 * 1000L
                        + ValueParser.parseInt(durationItems.get(1)) * 60 * 1000L
                        + ValueParser.parseInt(durationItems.get(2)) * 1000L;
            }
        }
        return 0;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOmniviewStatus() {
        return omniviewStatus;
    }

    public String getTimeTag() {
        return timeTag;
    }

    // Parses a "hhmmss" / "mmss" / "ss" string into milliseconds
    public long getTimeTagValue() {
        // Uses the same chunking rules as getDurationValue; for example "0130" gives 1 min 30 s =
        // 90,000 ms.
        if (!TextUtils.isEmpty(getTimeTag())) {
            LinkedList<String> durationItems = splitEqually(getTimeTag(), 2);
            if(durationItems.size() == 1) {
                ValueParser.parseInt(durationItems.get(0));
                return ValueParser.parseInt(durationItems.get(0)) * 1000L;
            } else if(durationItems.size() == 2) {
                ValueParser.parseInt(durationItems.get(0));
                ValueParser.parseInt(durationItems.get(1));
                return ValueParser.parseInt(durationItems.get(0)) * 60 * 1000L + ValueParser.parseInt(durationItems.get(1)) * 1000L;
            } else if(durationItems.size() == 3) {
                ValueParser.parseInt(durationItems.get(0));
                ValueParser.parseInt(durationItems.get(1));
                ValueParser.parseInt(durationItems.get(2));
                return ValueParser.parseInt(durationItems.get(0)) * 60 * 60 * 1000L
                        + ValueParser.parseInt(durationItems.get(1)) * 60 * 1000L
                        + ValueParser.parseInt(durationItems.get(2)) * 1000L;
            }
        }
        return 0;
    }

    public boolean hasValidCamAngles() {
        // Returns false for a null or empty list, and returns true as soon as any one element's
        // isValid check passes.
        if(camAngles != null && camAngles.size() > 0) {
            for (CamAngle camAngle : camAngles) {
                if (camAngle.isValid()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasValidCamFollows() {
        if(camFollows != null && camFollows.size() > 0) {
            for (CamFollow camFollow : camFollows) {
                // A follow camera counts only when its name is non-empty; the loop stops at the
                // first such entry.
                if (!TextUtils.isEmpty(camFollow.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMusicState() {
        // Only the "MS" code matches, so slots typed "VT" or "MT" are not counted here. Because
        // the constant is on the left, a null itemType gives false rather than throwing.
        return TimeSlot.Type.MUSIC_STAGE.equals(itemType);
    }

    public boolean isOmniView() {
        // The comparison is an exact string match against "1"; a null status gives false.
        return TimeSlot.OmniView.YES.equals(omniviewStatus);
    }

    /**
     * Both ends are inclusive. A tag of "0130" with a duration of "45" covers 90,000 to 135,000
     * ms, so time 135,000 is still in range.
     */
    public boolean isOnRange(long time, long d) {
        long timeSlotStart = getTimeTagValue();
        long timeSlotEnd = timeSlotStart + getDurationValue();
        // A slot whose tag and duration are both empty spans [0, 0], so only time 0 falls inside
        // it.
        if(time >= timeSlotStart && time <= timeSlotEnd) {
            return true;
        } else {
            return false;
        }
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public void setActorPoster(String actorPoster) {
        this.actorPoster = actorPoster;
    }

    public void setAddMessage(String addMessage) {
        this.addMessage = addMessage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCamAngles(List<CamAngle> camAngles) {
        this.camAngles = camAngles;
    }

    public void setCamFollows(List<CamFollow> camFollows) {
        this.camFollows = camFollows;
    }

    public void setCamMainName(String camMainName) {
        this.camMainName = camMainName;
    }

    public void setCamMainPoster(String camMainPoster) {
        this.camMainPoster = camMainPoster;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setOmniviewStatus(String omniviewStatus) {
        this.omniviewStatus = omniviewStatus;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    /**
     * Cuts text into consecutive pieces of size characters, where only the last piece may be
     * shorter: "12345" with size 2 gives ["12","34","5"]. Empty text gives an empty list, and null
     * text throws a NullPointerException at text.length().
     */
    public static LinkedList<String> splitEqually(String text, int size) {
        LinkedList<String> ret = new LinkedList<>();
        for (int start = 0; start < text.length(); start += size) {
            // Math.min clamps the end index so the final short chunk does not run past the string.
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    @Override
    public String toString() {
        return "TimeSlot{" +
                "timeTag='" + timeTag + '\'' +
                ", duration='" + duration + '\'' +
                ", itemType='" + itemType + '\'' +
                ", actorName='" + actorName + '\'' +
                ", actorPoster='" + actorPoster + '\'' +
                ", albumName='" + albumName + '\'' +
                ", addMessage='" + addMessage + '\'' +
                ", omniviewStatus='" + omniviewStatus + '\'' +
                ", camMainName='" + camMainName + '\'' +
                ", camMainPoster='" + camMainPoster + '\'' +
                ", camAngles=" + camAngles +
                ", camFollows=" + camFollows +
                '}';
    }

    /**
     * Codes that itemType is compared against; isMusicState uses MUSIC_STAGE.
     */
    public interface Type {
        String MUSIC_STAGE = "MS";
        String MC_MENT = "MT";
        String MUSIC_STAGE_WITH_ADDTIONAL_VIDEO_MATERIAL = "VT";
    }

    /**
     * Values that omniviewStatus is compared against; isOmniView checks YES.
     */
    public interface OmniView {
        String YES = "1";
        String NO = "0";
    }

    /**
     * Response envelope whose payload Gson reads from the response_data field.
     */
    public static class Response extends OttResponse {
        @SerializedName("response_data")
        private Data data;

        public Response() {}

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "data=" + data +
                    "} " + super.toString();
        }

        public Response(Parcel in) {
            // The parent's fields are read first and data second, which mirrors the order
            // writeToParcel uses.
            super(in);
            data = (Data) in.readValue(Data.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // writeValue stores type information with the object, so readValue can rebuild the
            // Data through its class loader; a null data field round-trips as null.
            dest.writeValue(data);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    /**
     * Holds the slot list together with camera stream references. These references arrive as
     * lookup keys and become URLs only after populateUrl has run.
     */
    public static class Data implements Parcelable {
        @SerializedName("timeSlot")
        private List<TimeSlot> timeSlots;
        // "camMainUrl": "url1",
        // "camAngleUrl": ["url1", "url2"],
        // getVodMultiViewInfo api 回傳的 url json
        // 需和 element 內 multiViewInfo 的 url 作對應
        @SerializedName("camMainUrl")
        private String camMainUrl;
        /**
         * Before populateUrl this holds lookup keys; afterwards it holds the URLs those keys
         * mapped to.
         */
        @SerializedName("camAngleUrl")
        private List<String> camAngleUrl;
        @SerializedName("camFollowUrl")
        private List<String> camFollowUrl;
        // multi player
        private Element element;

        public Data() {}

        public List<String> getCamAngleUrl() {
            return camAngleUrl;
        }

        public List<String> getCamFollowUrl() {
            return camFollowUrl;
        }

        public String getCamMainUrl() {
            return camMainUrl;
        }

        public Element getElement() {
            return element;
        }

        /**
         * Builds a new list on every call, so the result is never null and is empty when timeSlots
         * is null.
         */
        public List<TimeSlot> getMusicStateTimeSlots() {
            List<TimeSlot> list = new ArrayList<>();
            if (timeSlots != null) {
                for (TimeSlot timeSlot: timeSlots) {
                    if (timeSlot.isMusicState()) {
                        list.add(timeSlot);
                    }
                }
            }
            return list;
        }

        public List<TimeSlot> getOmniViewTimeSlots() {
            List<TimeSlot> list = new ArrayList<>();
            if (timeSlots != null) {
                for (TimeSlot timeSlot: timeSlots) {
                    if (timeSlot.isOmniView()) {
                        list.add(timeSlot);
                    }
                }
            }
            return list;
        }

        public List<TimeSlot> getTimeSlots() {
            return timeSlots;
        }

        /**
         * Stores element and then rewrites camMainUrl, camAngleUrl and camFollowUrl in place,
         * treating their current values as keys into the element's multi-view JSON. Since the
         * fields then hold URLs, calling it a second time would look those URLs up as keys. It
         * returns this so callers can chain it after deserialisation.
         */
        public Data populateUrl(Element element) {
            try {
                setElement(element);
                // A null element throws here, after element has already been set to null; the
                // outer catch swallows the error and the URL fields stay as keys.
                if (!TextUtils.isEmpty(element.getMultiViewInfoString())) {
                    try {
                        JSONObject multiViewInfoJson = new JSONObject(element.getMultiViewInfoString());
                        LOG.d("getVodMultiViewInfo toJson: " + multiViewInfoJson);

                        // cam main url
                        if (multiViewInfoJson.has(getCamMainUrl())) {
                            // This line runs only when the key is present; otherwise camMainUrl
                            // keeps the raw key string.
                            setCamMainUrl(multiViewInfoJson.getString(getCamMainUrl()));
                        }

                        // cam angle url array
                        if (getCamAngleUrl() != null && getCamAngleUrl().size() > 0) {
                            // Keys missing from the JSON are dropped rather than kept, so the
                            // result can be shorter and positions can shift. For example, keys
                            // ["a","b"] with only "b" present become [urlOfB].
                            List<String> list = new LinkedList<>();
                            for (String key: getCamAngleUrl()) {
                                if (multiViewInfoJson.has(key)) {
                                    list.add(multiViewInfoJson.getString(key));
                                }
                            }
                            setCamAngleUrl(list);
                        }

                        // cam follow url array
                        if (getCamFollowUrl() != null && getCamFollowUrl().size() > 0) {
                            // Follows the same rule as the angle list: unmatched keys are dropped
                            // and the list is replaced with a new LinkedList.
                            List<String> list = new LinkedList<>();
                            for (String key: getCamFollowUrl()) {
                                if (multiViewInfoJson.has(key)) {
                                    list.add(multiViewInfoJson.getString(key));
                                }
                            }
                            setCamFollowUrl(list);
                        }

                    } catch (JSONException e) {
                        // A malformed JSON string leaves all three URL fields as they were, but
                        // the element stays set.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the same instance whether or not any lookup succeeded.
            return this;
        }

        public void setCamAngleUrl(List<String> camAngleUrl) {
            this.camAngleUrl = camAngleUrl;
        }

        public void setCamFollowUrl(List<String> camFollowUrl) {
            this.camFollowUrl = camFollowUrl;
        }

        public void setCamMainUrl(String camMainUrl) {
            this.camMainUrl = camMainUrl;
        }

        public void setElement(Element element) {
            this.element = element;
        }

        public void setTimeSlots(List<TimeSlot> timeSlots) {
            this.timeSlots = timeSlots;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "camMainUrl='" + camMainUrl + '\'' +
                    ", camAngleUrl=" + camAngleUrl +
                    ", camFollowUrl=" + camFollowUrl +
                    ", timeSlots=" + timeSlots +
                    ", element=" + element +
                    '}';
        }

        public Data(Parcel in) {
            camMainUrl = in.readString();
            // Each list is preceded by a flag byte; only 0x01 means a list follows, and any other
            // value leaves the field null.
            if (in.readByte() == 0x01) {
                camAngleUrl = new ArrayList<String>();
                in.readList(camAngleUrl, String.class.getClassLoader());
            } else {
                camAngleUrl = null;
            }
            if (in.readByte() == 0x01) {
                camFollowUrl = new ArrayList<String>();
                in.readList(camFollowUrl, String.class.getClassLoader());
            } else {
                camFollowUrl = null;
            }
            if (in.readByte() == 0x01) {
                timeSlots = new ArrayList<TimeSlot>();
                in.readList(timeSlots, TimeSlot.class.getClassLoader());
            } else {
                timeSlots = null;
            }
            // element is read last, matching its position at the end of writeToParcel.
            element = (Element) in.readValue(Element.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is camMainUrl, camAngleUrl, camFollowUrl, timeSlots and then
            // element. Data(Parcel) reads in exactly this sequence, so reordering one side
            // corrupts every later field.
            dest.writeString(camMainUrl);
            if (camAngleUrl == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                // The flag byte written just before the list lets the reader tell a null list from
                // an empty one.
                dest.writeList(camAngleUrl);
            }
            if (camFollowUrl == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(camFollowUrl);
            }
            if (timeSlots == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(timeSlots);
            }
            dest.writeValue(element);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings are written first, followed by the two camera lists, each behind a 0x00/0x01
        // presence byte; TimeSlot(Parcel) depends on this exact order.
        dest.writeString(timeTag);
        dest.writeString(duration);
        dest.writeString(itemType);
        dest.writeString(actorName);
        dest.writeString(actorPoster);
        dest.writeString(albumName);
        dest.writeString(addMessage);
        dest.writeString(omniviewStatus);
        dest.writeString(camMainName);
        dest.writeString(camMainPoster);
        if (camAngles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(camAngles);
        }
        if (camFollows == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(camFollows);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TimeSlot> CREATOR = new Parcelable.Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel dest) {
            return new TimeSlot(dest);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };

    /**
     * Reads the ten strings and then the two flagged lists in the same order as writeToParcel.
     */
    public TimeSlot(Parcel dest) {
        timeTag = dest.readString();
        duration = dest.readString();
        itemType = dest.readString();
        actorName = dest.readString();
        actorPoster = dest.readString();
        albumName = dest.readString();
        addMessage = dest.readString();
        omniviewStatus = dest.readString();
        camMainName = dest.readString();
        camMainPoster = dest.readString();
        if (dest.readByte() == 0x01) {
            camAngles = new ArrayList<>();
            // The CamAngle class loader is passed so readList can recreate the parcelled CamAngle
            // elements.
            dest.readList(camAngles, CamAngle.class.getClassLoader());
        } else {
            camAngles = null;
        }
        if (dest.readByte() == 0x01) {
            camFollows = new ArrayList<>();
            // Mirrors the camAngles branch: a flag other than 0x01 leaves camFollows null,
            // matching a null list on the writing side.
            dest.readList(camFollows, CamFollow.class.getClassLoader());
        } else {
            camFollows = null;
        }
    }
}
