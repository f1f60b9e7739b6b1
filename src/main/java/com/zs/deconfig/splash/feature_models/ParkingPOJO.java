/*
 * Holds a document's display name and file location as two strings and implements Parcelable.
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the fields in the order
 * writeToParcel writes them.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parking instruction document of the event: its name and the file's URL.
 */
public class ParkingPOJO implements Parcelable {

    private String name;
    private String file;

    public ParkingPOJO() {
    }

    /**
     * Reads name, then file, the same order writeToParcel uses.
     */
    protected ParkingPOJO(Parcel in) {
        name = in.readString();
        file = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ParkingPOJO> CREATOR = new Creator<ParkingPOJO>() {
        @Override
        public ParkingPOJO createFromParcel(Parcel in) {
            return new ParkingPOJO(in);
        }

        @Override
        public ParkingPOJO[] newArray(int size) {
            return new ParkingPOJO[size];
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
