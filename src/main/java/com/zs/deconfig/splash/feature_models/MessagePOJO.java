/*
 * Holds two text fields and carries them through an Android Parcel. writeToParcel writes message
 * and then date, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that order.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class MessagePOJO implements Parcelable {


    private String message;
    private String date;


    public MessagePOJO() {
    }

    protected MessagePOJO(Parcel in) {
        message = in.readString();
        date = in.readString();
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * CREATOR is declared below this method, but as a static field it is set when the class is
     * initialised, before any call here runs. Callers therefore get the initialised instance.
     */
    public static Creator<MessagePOJO> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<MessagePOJO> CREATOR = new Creator<MessagePOJO>() {
        @Override
        public MessagePOJO createFromParcel(Parcel in) {
            return new MessagePOJO(in);
        }

        @Override
        public MessagePOJO[] newArray(int size) {
            return new MessagePOJO[size];
        }
    };

    @Override
    public String toString() {
        return "MessagePOJO{" +
                "message='" + message + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(date);
    }
}
