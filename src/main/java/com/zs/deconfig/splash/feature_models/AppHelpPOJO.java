package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A help entry: its title and HTML description.
 */
public class AppHelpPOJO implements Parcelable {

    private String title;
    private String description;

    public AppHelpPOJO() {
    }

    protected AppHelpPOJO(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public static final Creator<AppHelpPOJO> CREATOR = new Creator<AppHelpPOJO>() {
        @Override
        public AppHelpPOJO createFromParcel(Parcel in) {
            return new AppHelpPOJO(in);
        }

        @Override
        public AppHelpPOJO[] newArray(int size) {
            return new AppHelpPOJO[size];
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
