/*
 * Holds an info entry's title and description as two strings and makes it Parcelable for passing
 * between screens. Either field may be null, because Parcel.writeString and readString carry null
 * through unchanged.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An info centre entry: its title and HTML description.
 */
public class InfoPOJO implements Parcelable {

    private String title;
    private String description;

    public InfoPOJO() {
    }

    /**
     * Mirrors writeToParcel: title first, then description. The two methods must change together
     * whenever a field is added.
     */
    protected InfoPOJO(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public static final Creator<InfoPOJO> CREATOR = new Creator<InfoPOJO>() {
        @Override
        public InfoPOJO createFromParcel(Parcel in) {
            return new InfoPOJO(in);
        }

        @Override
        public InfoPOJO[] newArray(int size) {
            return new InfoPOJO[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }
}
