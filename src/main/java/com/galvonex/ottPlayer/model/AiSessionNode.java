/*
 * Holds one chat turn as three public strings that Gson fills from the ai_* keys, and passes it
 * between Android components as a Parcelable. writeToParcel writes the id, then the user input,
 * then the response. The Parcel constructor reads them back in that same order, so a field added
 * to one must be added to the other at the same position.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One turn of the AI chat: its id, what the user typed and the robot's answer. The answer stays
 * "" until it arrives.
 */
public class AiSessionNode implements Parcelable {
    public static final Creator<AiSessionNode> CREATOR = new Creator<AiSessionNode>() {
        @Override
        public AiSessionNode createFromParcel(Parcel in) {
            return new AiSessionNode(in);
        }

        @Override
        public AiSessionNode[] newArray(int size) {
            return new AiSessionNode[size];
        }
    };
    @SerializedName("ai_id")
    public String ai_id = "";
    @SerializedName("ai_userinput")
    public String ai_userinput = "";
    @SerializedName("ai_robotresponse")
    public String ai_robotresponse = "";

    public AiSessionNode() {
    }

    /**
     * The fields start as "", but readString returns null where null was written, so a parcelled
     * null stays null instead of becoming "".
     */
    public AiSessionNode(Parcel in) {
        ai_id = in.readString();
        ai_userinput = in.readString();
        ai_robotresponse = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AiSessionNode{ai_id='" + ai_id + '\'' + ", ai_userinput='" + ai_userinput + '\'' + ", ai_robotresponse='" + ai_robotresponse + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ai_id);
        dest.writeString(ai_userinput);
        dest.writeString(ai_robotresponse);
    }
}
