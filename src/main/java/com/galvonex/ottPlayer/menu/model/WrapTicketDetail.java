/*
 * Models groups of tickets. Each WrapTicketDetail holds a title, a count, a type, start and end
 * times, and a list of TicketDetail entries. The nested Response gathers three such groups under
 * the keys ticketIsValid, ticketIsUsedup and ticketIsExpire. Both classes parcel their fields,
 * with Response writing its own after those of its OttResponse parent, and Response turns the
 * three groups into one list on request.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WrapTicketDetail implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("counts")
    public int counts;
    @SerializedName("type")
    public int type;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;

    @SerializedName("details")
    public List<TicketDetail> details;


    public WrapTicketDetail() {
    }

    public WrapTicketDetail(Parcel in) {
        title = in.readString();
        counts = in.readInt();
        type = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        // The list is always allocated before readList fills it, so details is never null after
        // being read from a Parcel.
        details = new ArrayList<>();
        in.readList(details, TicketDetail.class.getClassLoader());
    }

    public static final Creator<WrapTicketDetail> CREATOR = new Creator<WrapTicketDetail>() {
        @Override
        public WrapTicketDetail createFromParcel(Parcel in) {
            return new WrapTicketDetail(in);
        }

        @Override
        public WrapTicketDetail[] newArray(int size) {
            return new WrapTicketDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(counts);
        dest.writeInt(type);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Unlike the lists in VodMetaData, this one goes out without a presence flag, and the
        // constructor reads it back into a fresh list.
        dest.writeList(details);
    }



    public static class Response extends OttResponse {

        /**
         * Not parceled; getWrapTicketDetail clears and rebuilds it on each call.
         */
        List<WrapTicketDetail> wrapticketDetail = new ArrayList<>();

        @SerializedName("ticketIsValid")
        WrapTicketDetail ticketIsValid;
        @SerializedName("ticketIsUsedup")
        WrapTicketDetail ticketIsUsedup;
        @SerializedName("ticketIsExpire")
        WrapTicketDetail ticketIsExpire;

        public Response() {
        }

        public Response(Parcel in) {
            // super(in) must run first because OttResponse's fields were written first. The three
            // groups then follow in the order used up, expired, valid, matching writeToParcel.
            super(in);
            ticketIsUsedup = in.readParcelable(WrapTicketDetail.class.getClassLoader());
            ticketIsExpire = in.readParcelable(WrapTicketDetail.class.getClassLoader());
            ticketIsValid = in.readParcelable(WrapTicketDetail.class.getClassLoader());
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns the groups in the fixed order valid, used up, expired, so callers can index them
         * by position. The same list is cleared and refilled on each call, so a list kept from an
         * earlier call changes too. A group missing from the response appears as a null entry.
         */
        public List<WrapTicketDetail> getWrapTicketDetail() {
            wrapticketDetail.clear();
            wrapticketDetail.add(ticketIsValid);
            wrapticketDetail.add(ticketIsUsedup);
            wrapticketDetail.add(ticketIsExpire);
            return wrapticketDetail;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields go first so the Response Parcel constructor can read them with
            // super(in) before the three groups.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(ticketIsUsedup, flags);
            dest.writeParcelable(ticketIsExpire, flags);
            dest.writeParcelable(ticketIsValid, flags);
        }
    }


}
