package com.galvonex.ottPlayer.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.model.Element;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A programme reminder: its id (also the notification and PendingIntent request code), when it
 * fires and the element it is about. Stored as JSON by AlarmScheduler, with the time in epoch
 * milliseconds; passed in a Bundle as a Parcelable. Two alarms are equal when id and time are.
 */
public class Alarm implements Parcelable {
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
    @SerializedName("id")
    private int id;
    @SerializedName("dateTime")
    private long dateTime;
    @SerializedName("element")
    private Element element;

    public Alarm(int id, DateTime dateTime, Element element) {
        this.id = id;
        this.dateTime = dateTime.getMillis();
        this.element = element;
    }

    public Alarm(Parcel in) {
        id = in.readInt();
        dateTime = in.readLong();
        element = in.readParcelable(Element.class.getClassLoader());
    }

    public static Alarm fromJson(String json) {
        return new Gson().fromJson(json, Alarm.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public DateTime getDateTime() {
        return new DateTime(dateTime);
    }

    public Element getElement() {
        return element;
    }

    public int getYear() {
        return getDateTime().getYear();
    }

    /**
     * 1 for January to 12 for December.
     */
    public int getMonth() {
        return getDateTime().getMonthOfYear();
    }

    public int getDay() {
        return getDateTime().getDayOfMonth();
    }

    public int getHour() {
        return getDateTime().getHourOfDay();
    }

    public int getMinute() {
        return getDateTime().getMinuteOfHour();
    }

    /**
     * In java.util.Calendar numbering, 1 (SUNDAY) to 7 (SATURDAY), as AlarmScheduler sets it.
     */
    public int getDayOfWeek() {
        return getDateTime().getDayOfWeek() % 7 + 1;
    }

    /**
     * An alarm read from storage is valid when it has a time and an element.
     */
    public boolean isValid() {
        return dateTime > 0 && element != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Alarm)) return false;
        Alarm alarm = (Alarm) o;
        return id == alarm.id && dateTime == alarm.dateTime;
    }

    @Override
    public int hashCode() {
        return 31 * id + (int) (dateTime ^ (dateTime >>> 32));
    }

    @Override
    public String toString() {
        return "Alarm{id=" + id + ", dateTime=" + getDateTime() + ", element=" + (element != null ? element.getTitle() : null) + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(dateTime);
        dest.writeParcelable(element, flags);
    }
}
