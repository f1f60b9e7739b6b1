/*
 * Holds seven reminder values, all as strings, and makes them Parcelable so they can move between
 * components. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them, because a Parcel stores values by sequence, not by name.
 */
package com.zs.deconfig.my_schedule.reminder;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderPOJO implements Parcelable {
    /**
     * Date, time and expire status are plain text here; nothing parses or checks them.
     */
    private String id, sessionName, date, time, notifyBy, cancelId, expireStatus;

    /**
     * Creates an empty instance for the setters to fill.
     */
    public ReminderPOJO(){}

    /**
     * The read order mirrors writeToParcel. A new field must be added at the same place in both
     * methods, or every later value shifts into the wrong field.
     */
    protected ReminderPOJO(Parcel in) {
        id = in.readString();
        sessionName = in.readString();
        date = in.readString();
        time = in.readString();
        notifyBy = in.readString();
        cancelId = in.readString();
        expireStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor one field for one field.
        dest.writeString(id);
        dest.writeString(sessionName);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(notifyBy);
        dest.writeString(cancelId);
        dest.writeString(expireStatus);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotifyBy() {
        return notifyBy;
    }

    public void setNotifyBy(String notifyBy) {
        this.notifyBy = notifyBy;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public String getExpireStatus() {
        return expireStatus;
    }

    public void setExpireStatus(String expireStatus) {
        this.expireStatus = expireStatus;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<ReminderPOJO> CREATOR = new Creator<ReminderPOJO>() {
        @Override
        public ReminderPOJO createFromParcel(Parcel in) {
            return new ReminderPOJO(in);
        }

        @Override
        public ReminderPOJO[] newArray(int size) {
            return new ReminderPOJO[size];
        }
    };

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<ReminderPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Lists every field; a null field prints as the text null.
        return "ReminderPOJO{" +
                "id='" + id + '\'' +
                ", sessionName='" + sessionName + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", notifyBy='" + notifyBy + '\'' +
                ", cancelId='" + cancelId + '\'' +
                ", expireStatus='" + expireStatus + '\'' +
                '}';
    }
}
