/*
 * Holds a single text value and moves it into and out of an Android Parcel, so it can travel in an
 * Intent or Bundle. The Parcel constructor, reached through CREATOR, reads back exactly the one
 * string that writeToParcel writes.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class AboutPOJO implements Parcelable {

    private String content;

    public AboutPOJO() {
    }

    protected AboutPOJO(Parcel in) {
        // readString gives back null when a null content was written, so a round trip keeps null
        // rather than turning it into an empty string.
        content = in.readString();
    }

    public static final Creator<AboutPOJO> CREATOR = new Creator<AboutPOJO>() {
        @Override
        public AboutPOJO createFromParcel(Parcel in) {
            return new AboutPOJO(in);
        }

        @Override
        public AboutPOJO[] newArray(int size) {
            return new AboutPOJO[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static Creator<AboutPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "AboutPOJO{" +
                "content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
