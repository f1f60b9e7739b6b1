/*
 * Holds one stall layout's name and file as a Parcelable so it can be passed between Android
 * components; the parcel constructor and writeToParcel must stay in step.
 */
package com.zs.deconfig.stall_layout;

import android.os.Parcel;
import android.os.Parcelable;

public class StallLayoutPOJO implements Parcelable{

    private String name;
    private String file;

    public StallLayoutPOJO() {
    }

    public StallLayoutPOJO(String name, String file) {
        this.name = name;
        this.file = file;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, name then file; a new field must
     * be added at the same position in both.
     */
    protected StallLayoutPOJO(Parcel in) {
        name = in.readString();
        file = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(file);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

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

    /**
     * Returns the same CREATOR instance the framework uses to rebuild objects from a parcel.
     */
    public static Creator<StallLayoutPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "StallLayoutPOJO{" +
                "name='" + name + '\'' +
                ", file='" + file + '\'' +
                '}';
    }

    public static final Creator<StallLayoutPOJO> CREATOR = new Creator<StallLayoutPOJO>() {
        @Override
        public StallLayoutPOJO createFromParcel(Parcel in) {
            return new StallLayoutPOJO(in);
        }

        @Override
        public StallLayoutPOJO[] newArray(int size) {
            return new StallLayoutPOJO[size];
        }
    };
}
