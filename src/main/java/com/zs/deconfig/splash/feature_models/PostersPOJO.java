/*
 * Holds a document's name and file location and implements Parcelable so that lists of them can be
 * passed between screens. writeToParcel and the Parcel constructor handle the same two strings in
 * the same order.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A poster document of the event: its name and the file's URL.
 */
public class PostersPOJO implements Parcelable {

    private String name;
    private String file;

    public PostersPOJO() {
    }

    /**
     * Reads name, then file; any change to writeToParcel's order must be made here too.
     */
    protected PostersPOJO(Parcel in) {
        name = in.readString();
        file = in.readString();
    }

    public static final Creator<PostersPOJO> CREATOR = new Creator<PostersPOJO>() {
        @Override
        public PostersPOJO createFromParcel(Parcel in) {
            return new PostersPOJO(in);
        }

        @Override
        public PostersPOJO[] newArray(int size) {
            return new PostersPOJO[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(file);
    }
}
