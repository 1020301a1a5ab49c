/*
 * Carries an action and a query; toString writes them to JSON with Gson under those same keys, and
 * as a Parcelable it writes action first and then query.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VideoChatResultRequest implements Parcelable
{
	public VideoChatResultRequest()
	{
		
	}
	
    
	@SerializedName("action")
    public String action;

	@SerializedName("query")
    public String query;
	
        

	@Override
	public int describeContents() 
	{
		return 0;
	}
	
	@Override
    public String toString()
    {
        return (new Gson()).toJson(this);
    }
	
	public static final Parcelable.Creator<VideoChatResultRequest> CREATOR = new Parcelable.Creator<VideoChatResultRequest>() 
	{
        @Override
        public VideoChatResultRequest createFromParcel(Parcel in) {
            return new VideoChatResultRequest(in);
        }

        @Override
        public VideoChatResultRequest[] newArray(int size) {
            return new VideoChatResultRequest[size];
        }
    };
    
    /**
     * Reads action and then query, the order writeToParcel writes them; the two methods must stay
     * in step.
     */
    public VideoChatResultRequest(Parcel in) 
    {
        this.action = in.readString();
        this.query  = in.readString();
    }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) 
	{
        dest.writeString(this.action);
        dest.writeString(this.query);
    }
}
