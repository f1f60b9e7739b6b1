/*
 * Holds one entry of the update feed as three strings: a title, a date and a feature code. It can
 * travel between Android components as a Parcelable. The protected constructor reads the strings
 * back in the order writeToParcel writes them, and CREATOR builds instances from a Parcel. In the
 * sponsors screen, the feature code is the field matched against the event's code.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePOJO implements Parcelable {
    private String api_title;
    private String date;
    private String feature_code;

    public UpdatePOJO() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Reordering only one side
     * would swap the values between fields.
     */
    protected UpdatePOJO(Parcel in) {
        api_title = in.readString();
        date = in.readString();
        feature_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(api_title);
        dest.writeString(date);
        dest.writeString(feature_code);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild instances
     * and arrays.
     */
    public static final Creator<UpdatePOJO> CREATOR = new Creator<UpdatePOJO>() {
        @Override
        public UpdatePOJO createFromParcel(Parcel in) {
            return new UpdatePOJO(in);
        }

        @Override
        public UpdatePOJO[] newArray(int size) {
            return new UpdatePOJO[size];
        }
    };

    public String getApi_title() {
        return api_title;
    }

    public void setApi_title(String api_title) {
        this.api_title = api_title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFeature_code() {
        return feature_code;
    }

    public void setFeature_code(String feature_code) {
        this.feature_code = feature_code;
    }

    public static Creator<UpdatePOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "UpdatePOJO{" +
                "api_title='" + api_title + '\'' +
                ", date='" + date + '\'' +
                ", feature_code='" + feature_code + '\'' +
                '}';
    }
}
