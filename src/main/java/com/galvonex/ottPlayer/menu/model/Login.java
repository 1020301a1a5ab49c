/*
 * Holds the member session and profile data returned by a login: Gson fills the fields from JSON
 * keys named in @SerializedName, and the object travels between Android components as a
 * Parcelable. writeToParcel writes the superclass state first, then sixteen strings in a fixed
 * order, and the Parcel constructor reads them back in that same order. Adding, removing or
 * reordering a field therefore means changing both methods together. toString turns the whole
 * object into JSON through Gson.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Login extends OttResponse {

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("serialNo")
    private String serialNo;

    @SerializedName("authLoginId")
    private String authLoginId;

    @SerializedName("authLoginType")
    private String authLoginType;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("photo")
    private String photo;

    @SerializedName("authMemberAccount")
    private String authMemberAccount;

    @SerializedName("loginTime")
    public String loginTime;

    @SerializedName("authLoginAccount")
    public String authLoginAccount;

    @SerializedName("authLoginAccountType")
    public String authLoginAccountType;

    @SerializedName("userProfileId")
    public String userProfileId;


    /**
     * The codes are strings, like the loginMethod JSON value, and they skip numbers (no "2", "6",
     * "8"), so compare them with equals rather than by numeric range.
     */
    public interface LoginMethod {

        String CHTMember    = "1";
        String BroadbandHN  = "3";
        String PhoneNumberOTP = "4";
        String MOD          = "5";
        String QRTokenLogin = "7";
        String GoogleAccount = "10";
        String MDAutoLoginOTP = "12";
    }

    @SerializedName("loginMethod")
    private String loginMethod;
    @SerializedName("sessionChsm")
    public String sessionChsm;
    @SerializedName("authLoginAccountHidden")
    public String authLoginAccountHidden;

    public Login() {}

    /**
     * Only authLoginId is set; every other field stays null until a setter, Gson or a Parcel fills
     * it.
     */
    public Login(String userId) {
        authLoginId = userId;
    }

    /**
     * A null argument becomes six asterisks, so setAccountHidden(null) stores "******". Gson or a
     * Parcel can still leave the field null.
     */
    public void setAccountHidden(String s) {
        authLoginAccountHidden = s == null ? "******" : s;
    }

    public String getAuthLoginId() {
        return authLoginId;
    }

    public String getAuthLoginType() { return authLoginType; }

    public String getAuthMemberAccount() {
        return authMemberAccount;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() { return phoneNumber; }

    /**
     * Unlike most getters here, this one and getSessionChsm return "" instead of null, so callers
     * can use the result without a null check.
     */
    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSessionChsm() {
        return sessionChsm == null ? "" : sessionChsm;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserProfileId() { return userProfileId; }

    public void setAuthLoginId(String authLoginId) {
        this.authLoginId = authLoginId;
    }

    public void setAuthLoginType(String authLoginType) { this.authLoginType = authLoginType; }

    public void setAuthMemberAccount(String authMemberAccount) {
        this.authMemberAccount = authMemberAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public void setPhoto(String photo) { this.photo = photo; }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSessionChsm(String sessionChsm) { this.sessionChsm = sessionChsm; }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserProfileId(String userProfileId) { this.userProfileId = userProfileId; }

    /**
     * A new Gson is built on every call, and it writes every non-transient field, including
     * inherited ones, into the JSON.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // An exception here is only printed, so the parcel can end up holding fewer strings than
        // the Parcel constructor expects to read.
        try {

            out.writeString(sessionId);
            out.writeString(serialNo);
            out.writeString(authLoginId);
            out.writeString(authLoginType);
            out.writeString(nickName);
            out.writeString(phoneNumber);
            out.writeString(email);
            out.writeString(photo);
            out.writeString(authMemberAccount);
            out.writeString(loginTime);
            out.writeString(authLoginAccount);
            out.writeString(authLoginAccountType);
            out.writeString(userProfileId);
            out.writeString(loginMethod);
            out.writeString(sessionChsm);
            out.writeString(authLoginAccountHidden);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Android uses this to rebuild Login objects and arrays from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Login> CREATOR = new Parcelable.Creator<Login>() {
        public Login createFromParcel(Parcel in) {
            return new Login(in);
        }
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };

    /**
     * Reads are positional, so super(in) must consume exactly what super.writeToParcel wrote
     * before the sixteen string reads begin.
     */
    public Login(Parcel in) {

        super(in);

        try {

            sessionId = in.readString();
            serialNo = in.readString();
            authLoginId = in.readString();
            authLoginType = in.readString();
            nickName = in.readString();
            phoneNumber = in.readString();
            email = in.readString();
            photo = in.readString();
            authMemberAccount = in.readString();
            loginTime = in.readString();
            authLoginAccount = in.readString();
            authLoginAccountType = in.readString();
            userProfileId = in.readString();
            loginMethod = in.readString();
            sessionChsm = in.readString();
            authLoginAccountHidden = in.readString();

        } catch (Exception e) {e.printStackTrace(); }

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() { return 0; }
}
