/*
 * Maps the server's app-wide switches and nested setting objects from JSON through Gson, on top of
 * the common fields of OttResponse, and passes them between components as a Parcelable. Most
 * switches arrive as strings, and only the ad switch has a boolean helper. The parcel layout is
 * parent fields first, then nine strings, then five nested objects written with writeValue. The
 * Parcel constructor must read them back in exactly that order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * App 需使用的各項開關
 */
@SuppressWarnings("unused")
public class ServerStatus extends OttResponse {

    @SerializedName("adDisable")
    private String adDisable; //(1為不廣告)

    @SerializedName("bk_url")
    private String url;

    @SerializedName("adModalsButtonDisable")
    private String adModalsButtonDisable; //(1為隱藏)

    @SerializedName("olyRebroadcastStartDate")
    private String olyRebroadcastStartDate;

    @SerializedName("olyRebroadcastEndDate")
    private String olyRebroadcastEndDate;

    @SerializedName("HollywoodSettingEnable")
    private String hollywoodSettingEnable; //是否啟用 Hollywood 設定

    @SerializedName("authLoginTypeWording")
    private AuthLoginTypeWording authLoginTypeWording; //登入文案

    @SerializedName("adDisplayMapping_app")
    private AdDisplayMapping adDisplayMapping; //廣告顯示設定

    @SerializedName("llhlsDefaultSetting")
    private LLHLSDefaultSetting llhlsDefaultSetting; //LLHLS相關參數

    @SerializedName("MRCacheSetting")
    private MRCacheSetting mrCacheSetting; //MR存放設定

    @SerializedName("cacheEnableForGetContentURL")
    public String cacheEnableForGetContentURL;

    @SerializedName("countdown_app")
    public String countdown_app;

    @SerializedName("returnCode_app")
    public String returnCode_app;

    @SerializedName("watermark")
    public watermark watermark;


    public String getAdDisable() {
        return adDisable;
    }

    /**
     * True only for the exact string "1". Null, "0", "" or any other text all give false, so a
     * missing key also yields false.
     */
    public boolean isAdDisable() {
        return adDisable != null && adDisable.equals("1");
    }

    public String getOlyRebroadcastEndDate() {
        return olyRebroadcastEndDate;
    }

    public String getOlyRebroadcastStartDate() {
        return olyRebroadcastStartDate;
    }

    public String getUrl() {
        return url;
    }

    public String getAdModalsButtonDisable() {
        return adModalsButtonDisable;
    }

    public String getHollywoodSettingEnable() {
        return hollywoodSettingEnable;
    }

    public AuthLoginTypeWording getAuthLoginTypeWording() {
        return authLoginTypeWording;
    }

    public AdDisplayMapping getAdDisplayMapping() {
        return adDisplayMapping;
    }

    public LLHLSDefaultSetting getLLHLSDefaultSetting() {
        return llhlsDefaultSetting;
    }

    public MRCacheSetting getMrCacheSetting() {
        return mrCacheSetting;
    }

    @Override
    public String toString() {
        // Gson writes every non-static field as JSON, including the nested setting objects.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so the constructor's super(in) reads them before url. The strings
        // then follow in this order, not declaration order: url comes before adDisable.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.adDisable);
        dest.writeString(this.adModalsButtonDisable);
        dest.writeString(this.olyRebroadcastStartDate);
        dest.writeString(this.olyRebroadcastEndDate);
        dest.writeString(this.hollywoodSettingEnable);
        dest.writeString(this.cacheEnableForGetContentURL);
        dest.writeString(this.countdown_app);
        dest.writeString(this.returnCode_app);
        // writeValue tags each value with its kind before the data and accepts null, so an absent
        // nested setting comes back as null. readValue in the constructor needs the matching class
        // loader to rebuild it.
        dest.writeValue(this.authLoginTypeWording);
        dest.writeValue(this.adDisplayMapping);
        dest.writeValue(this.llhlsDefaultSetting);
        // watermark is written before mrCacheSetting, and the constructor reads them in the same
        // order. Swapping only one side would hand an object of the wrong class to a cast.
        dest.writeValue(this.watermark);
        dest.writeValue(this.mrCacheSetting);
    }

    public ServerStatus(Parcel in) {
        super(in);
        this.url = in.readString();
        this.adDisable = in.readString();
        this.adModalsButtonDisable = in.readString();
        this.olyRebroadcastStartDate = in.readString();
        this.olyRebroadcastEndDate = in.readString();
        this.hollywoodSettingEnable = in.readString();
        this.cacheEnableForGetContentURL = in.readString();
        this.countdown_app = in.readString();
        this.returnCode_app = in.readString();
        // Each cast relies on writeToParcel having put that class in this slot. Reading out of
        // order fails with a ClassCastException or misread data.
        this.authLoginTypeWording = (AuthLoginTypeWording) in.readValue(AuthLoginTypeWording.class.getClassLoader());
        this.adDisplayMapping = (AdDisplayMapping) in.readValue(AdDisplayMapping.class.getClassLoader());
        this.llhlsDefaultSetting = (LLHLSDefaultSetting) in.readValue(LLHLSDefaultSetting.class.getClassLoader());
        this.watermark = (watermark) in.readValue(watermark.class.getClassLoader());
        this.mrCacheSetting = (MRCacheSetting) in.readValue(MRCacheSetting.class.getClassLoader());
    }

    /**
     * Creator required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ServerStatus> CREATOR = new Parcelable.Creator<ServerStatus>() {
        @Override
        public ServerStatus createFromParcel(Parcel source) {
            return new ServerStatus(source);
        }

        @Override
        public ServerStatus[] newArray(int size) {
            return new ServerStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
