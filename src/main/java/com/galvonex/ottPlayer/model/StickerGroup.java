/*
 * Holds one sticker group parsed from JSON by Gson and, on request, derives a default sticker id
 * and the list of remaining ids. initStickerInfo must run after stickerList and location are set,
 * whether by Gson or by the Parcel constructor. This is because the derived fields are not
 * parceled and have no @SerializedName key. Until it runs, both hasDefaultSticker and
 * hasOtherSticker return false.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * StickerGroup
 */
@SuppressWarnings("unused")
public class StickerGroup implements Parcelable {
    /**
     * Values compared against location. Only STICKER triggers the derivation in initStickerInfo.
     */
    public interface Type {
        String STICKER = "1";
        String CHAT_STICKER = "2";
    }

    @SerializedName("stickerGroupId")
    private String stickerGroupId;

    @SerializedName("stickerList")
    private List<Sticker> stickerList;

    @SerializedName("location")
    private String location;

    /**
     * Starts empty so hasDefaultSticker is false before initStickerInfo runs. It is not written to
     * the parcel, so it is empty again after unparceling.
     */
    private String defaultSticker = "";

    private List<String> otherSticker;

    public String getLocation() {
        return location;
    }

    public List<String> getOtherSticker() {
        return otherSticker;
    }

    public String getStickerGroupId() {
        return stickerGroupId;
    }

    public List<Sticker> getStickerList() {
        return stickerList;
    }

    public String getsDefaultSticker() {
        return defaultSticker;
    }

    public boolean hasDefaultSticker() {
        return !TextUtils.isEmpty(defaultSticker);
    }

    public boolean hasOtherSticker() {
        return otherSticker != null && !otherSticker.isEmpty();
    }

    /**
     * Example: location "1" with stickers whose ids are A, B and C gives defaultSticker A and
     * otherSticker [B, C]. A single sticker gives an empty otherSticker, so hasOtherSticker is
     * false. Location "2", a null location or a null or empty stickerList resets defaultSticker to
     * "" and otherSticker to null.
     */
    public void initStickerInfo() {
        if (!TextUtils.isEmpty(location) && location.equals(Type.STICKER)) {
            if (stickerList != null && !stickerList.isEmpty()) {
                defaultSticker = stickerList.get(0).getStickerId();
                otherSticker = new ArrayList<>();

                // Starts at 1 because index 0 has already become the default.
                for (int i = 1; i < stickerList.size(); i++){
                    otherSticker.add(stickerList.get(i).getStickerId());
                }
                return;
            }
        }

        defaultSticker = "";
        otherSticker = null;
    }

    public void setStickerGroupId(String stickerGroupId) {
        this.stickerGroupId = stickerGroupId;
    }

    public void setStickerList(List<Sticker> stickerList) {
        this.stickerList = stickerList;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only stickerGroupId, stickerList and location are parceled, in this order, with a
        // presence byte before the list.
        dest.writeString(this.stickerGroupId);
        if (this.stickerList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.stickerList);
        }
        dest.writeString(this.location);
    }

    public StickerGroup() {
    }

    public StickerGroup(Parcel in) {
        this.stickerGroupId = in.readString();
        if (in.readByte() == 1) {
            this.stickerList = new ArrayList<Sticker>();
            in.readList(this.stickerList, Sticker.class.getClassLoader());
        } else {
            this.stickerList = null;
        }
        this.location = in.readString();
    }

    public static final Parcelable.Creator<StickerGroup> CREATOR = new Parcelable.Creator<StickerGroup>() {
        @Override
        public StickerGroup createFromParcel(Parcel source) {
            return new StickerGroup(source);
        }

        @Override
        public StickerGroup[] newArray(int size) {
            return new StickerGroup[size];
        }
    };
}
