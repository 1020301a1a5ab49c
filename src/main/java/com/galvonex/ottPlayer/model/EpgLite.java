/*
 * Models an EPG response that holds cache strings and a UIInfo of Element entries, on top of the
 * shared OttResponse fields. Besides Gson and Parcel round-tripping, it offers two lookups over
 * uiInfo's elements: one finds an element by content key, and the other maps content keys to
 * program lists. Both return an empty result, null or an empty map, when uiInfo is absent.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpgLite extends OttResponse {
    @SerializedName("lastModified")
    private String lastModified;
    @SerializedName("cacheTime")
    private String cacheTime;
    @SerializedName("UIInfo")
    private UIInfo uiInfo;

    public EpgLite(Parcel in) {
        super(in);
        lastModified = in.readString();
        cacheTime = in.readString();
        // readValue restores the UIInfo, or null, as written by writeValue, so no separate
        // presence byte is needed here.
        uiInfo = (UIInfo) in.readValue(UIInfo.class.getClassLoader());
    }

    public EpgLite() {
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public UIInfo getUiInfo() {
        return uiInfo;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setUiInfo(UIInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    @Override
    public String toString() {
        return "EpgLite{" + "lastModified='" + lastModified + '\'' + ", cacheTime='" + cacheTime + '\'' + ", uiInfo=" + uiInfo + '}' + " "+super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lastModified);
        dest.writeString(cacheTime);
        dest.writeValue(uiInfo);
    }

    public static final Parcelable.Creator<EpgLite> CREATOR = new Parcelable.Creator<EpgLite>() {
        @Override
        public EpgLite createFromParcel(Parcel in) {
            return new EpgLite(in);
        }

        @Override
        public EpgLite[] newArray(int size) {
            return new EpgLite[size];
        }
    };

    // Returns the last element whose content key matches, or null
    public Element getElement(String contentPK) {
        // The loop has no break, so it keeps scanning: with keys A, B, A, a search for A yields
        // the third element. contentPK must be non-null, because equals is called on it once an
        // element has a non-empty key.
        Element element = null;
        if(uiInfo != null) {
            for(Element e : uiInfo.getElements()) {
                if(!TextUtils.isEmpty(e.getContentPk()) && contentPK.equals(e.getContentPk())) {
                    element = e;
                }
            }
        }
        return element;
    }

    public Map<String, List<Program>> getProgramMaps() {
        // Elements with an empty or missing key, or with no programs, are skipped. A repeated key
        // keeps the later list: A with 2 programs followed by A with 3 programs gives one entry,
        // A, mapped to the 3-program list.
        Map<String, List<Program>> map = new HashMap<>();
        if(uiInfo != null) {
            for(Element e : uiInfo.getElements()) {
                if(!TextUtils.isEmpty(e.getContentPk())) {
                    if(e.getProgramInfo() != null && e.getProgramInfo().size() > 0) {
                        map.put(e.getContentPk(), e.getProgramInfo());
                    }
                }
            }
        }
        return map;
    }
}
