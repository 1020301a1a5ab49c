/*
 * Models a user-facing message with its id, type, title, body, timestamp text, read status, icon,
 * and an action with parameters, filled by Gson and passed as a Parcelable. getAsDateTime parses
 * the stored timestamp text with Joda-Time. getMessageDateTime builds on that parse to produce a
 * relative label, such as minutes or hours ago, or an absolute timestamp. Message.Response carries
 * a message count and a list of messages. Each Parcelable writes its fields in a fixed order that
 * its Parcel constructor reads back in the same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Message implements Parcelable {

    /**
     * The pattern used to parse the server's msgDateTime text in getAsDateTime.
     */
    private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The pattern used to print absolute timestamps in getMessageDateTime. It currently matches
     * DATETIME_PATTERN, so printed dates look like the input.
     */
    private static final String MESSAGE_PATTERN   = "yyyy-MM-dd HH:mm:ss";
    /**
     * Lists only the concrete types, SYSTEM then PERSONAL. ALL is left out.
     */
    public static final String[] Types = { Type.SYSTEM, Type.PERSONAL };


    public interface Type {
        public static final String ALL = "0";
        public static final String SYSTEM = "1";
        public static final String PERSONAL = "2";
    }

    /**
     * isRead and isUnread compare against these codes. A null or unknown status makes both methods
     * return false.
     */
    public interface Status {
        String UNREAD = "0";
        String READ = "1";
    }

    /**
     * String codes with no other use in this class.
     */
    public interface OlympicMsgType {
        String ONE = "1";
        String ALL = "2";
    }

    /**
     * The JSON key msgId maps onto the field id.
     */
    @SerializedName("msgId")
    private String id;

    @SerializedName("deliveryId")
    public String deliveryId;

    @SerializedName("msgType")
    private String type;

    @SerializedName("msgTitle")
    private String title;

    @SerializedName("msgContent")
    private String content;

    @SerializedName("msgDateTime")
    private String dateTime;

    @SerializedName("note")
    private String note;

    @SerializedName("status")
    private String status;

    @SerializedName("iconImageId")
    private String iconImageId;

    @SerializedName("actionType")
    public String actionType;

    @SerializedName("paramName")
    public String paramName;

    @SerializedName("paramContent")
    public String paramContent;

    @SerializedName("paramType")
    public String paramType;


    public Message() {}

    /**
     * Reads the thirteen fields in the exact order writeToParcel writes them.
     */
    public Message(Parcel in) {

        id = in.readString();
        deliveryId = in.readString();
        type = in.readString();
        title = in.readString();
        content = in.readString();
        dateTime = in.readString();
        note = in.readString();
        status = in.readString();
        iconImageId = in.readString();
        actionType = in.readString();
        paramName = in.readString();
        paramContent = in.readString();
        paramType = in.readString();
    }

    public String getContent() {
        return content;
    }

    /**
     * Any failure, such as a null dateTime or text that does not match the pattern, is printed and
     * yields null instead of throwing.
     */
    public DateTime getAsDateTime() {
        try {
            return DateTime.parse(dateTime, DateTimeFormat.forPattern(DATETIME_PATTERN));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Description: 重新顯示時間
     */
    public String getMessageDateTime() {
        // Picks a label by the age of the message, measured from the current time.
        try {
            DateTime messageDateTime = getAsDateTime();
            // Unparsable text is shown as the raw server string, not hidden.
            if (messageDateTime == null) {
                return dateTime;
            }

            // Show Relative Time
            long dateDiff = DateTime.now().getMillis() - messageDateTime.getMillis();
            // A timestamp in the future gets an absolute date, not a negative age.
            if (dateDiff < 0L) {
                return DateTimeFormat.forPattern(MESSAGE_PATTERN).print(messageDateTime);
            } else if (dateDiff < DateUtils.HOUR_IN_MILLIS) {
                // Integer division floors the age, and max lifts 0 to 1. So 30 seconds shows 1,
                // and 59 minutes 59 seconds shows 59.
                long minute = Math.max(1L, dateDiff / DateUtils.MINUTE_IN_MILLIS);
                return minute + " 分鐘前";
            } else if (dateDiff < DateUtils.DAY_IN_MILLIS) {
                // For example, 90 minutes gives 90/60 = 1, so the label shows 1 hour.
                long hour = Math.max(1L, dateDiff / DateUtils.HOUR_IN_MILLIS);
                return hour + " 小時前";
            } else if (dateDiff < DateUtils.WEEK_IN_MILLIS) {
                // For example, 6 days 23 hours floors to 6.
                long day = Math.max(1L, dateDiff / DateUtils.DAY_IN_MILLIS);
                return day + " 天前";
            } else if (dateDiff <= (4L*DateUtils.WEEK_IN_MILLIS)) {
                long week = Math.max(1L, dateDiff / DateUtils.WEEK_IN_MILLIS);
                return week + " 週前";
            } else {
                // Anything older than four weeks falls back to an absolute timestamp.
                return DateTimeFormat.forPattern(MESSAGE_PATTERN).print(messageDateTime);
            }
        } catch (Exception e) {
            // On any unexpected error the raw string is returned, so the caller always gets the
            // original text or a label.
            e.printStackTrace();
            return dateTime;
        }

    }

    public String getId() {
        return id;
    }

    public String getIconImageId() {
        return iconImageId;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return Status.READ.equals(status);
    }

    public boolean isUnread() {
        return Status.UNREAD.equals(status);
    }


    public void setContent(String s) {
        content = s;
    }

    public void setDateTime(String s) {
        dateTime = s;
    }

    public void setId(String s) {
        id = s;
    }

    public void setNote(String s) {
        note = s;
    }

    public void setStatus(String s) {
        status = s;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A hand-built debug string, not JSON.
     */
    public String toString() {
        return "Message{" +
                "id='" + id + "'" +
                "deliveryId='" + deliveryId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", note='" + note + '\'' +
                ", status='" + status + '\'' +
                ", iconImageId'=" + iconImageId + "'" +
                ", actionType'=" + actionType + "'" +
                ", paramName'=" + paramName + "'" +
                ", paramContent'=" + paramContent + "'" +
                ", paramType'=" + paramType + "'" +
                '}';
    }

    /**
     * The order here is the contract for Message(Parcel).
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(id);
        out.writeString(deliveryId);
        out.writeString(type);
        out.writeString(title);
        out.writeString(content);
        out.writeString(dateTime);
        out.writeString(note);
        out.writeString(status);
        out.writeString(iconImageId);
        out.writeString(actionType);
        out.writeString(paramName);
        out.writeString(paramContent);
        out.writeString(paramType);
    }

    public int describeContents() { return 0; }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
            public Message createFromParcel(Parcel in) {
                return new Message(in);
            }
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };


    /**
     * Server reply with a message count string and the list of messages.
     */
    public static class Response extends OttResponse {

        @SerializedName("messageCount")
        private String messageCount;

        @SerializedName("message")
        private List<Message> messages;

        public Response() {}

        public String getMessageCount() {
            return messageCount;
        }

        public List<Message> getMessages() {
            return messages;
        }

        public void setMessageCount(String value) {
            messageCount = value;
        }

        public void setMessages(List<Message> value) {
            messages = value;
        }

        public String toString() {
            return "Response{" +
                    "messageCount='" + messageCount + '\'' +
                    ", messages=" + messages +
                    "} " + super.toString();
        }

        /**
         * Writes the base state, then messageCount, then the list's presence flag and contents.
         * Response(Parcel) reads them in that order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeString(messageCount);

            // A null list writes 0 and reads back as null. An empty list writes 1 and comes back
            // empty.
            if (messages == null) out.writeByte((byte)0);
            else {
                out.writeByte((byte)1);
                out.writeList(messages);
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response (Parcel in) {

            super(in);

            messageCount = in.readString();

            // Only flag value 1 restores a list. Any other value leaves messages null.
            byte messagesFlag = in.readByte();
            if (messagesFlag == 1) {
                messages = new ArrayList<>();
                // The Message class loader lets readList find Message.CREATOR for each element.
                in.readList(messages, Message.class.getClassLoader());
            } else {
                messages  = null;
            }
        }

        public int describeContents() {
            return 0;
        }

    }

}
