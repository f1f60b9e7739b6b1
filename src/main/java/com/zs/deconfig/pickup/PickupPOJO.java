/*
 * Carries a name and a file string so Android can pass them between components as a Parcelable.
 * writeToParcel flattens the two strings, and the static CREATOR rebuilds an object through the
 * Parcel constructor or makes a typed array of a given size.
 */
package com.zs.deconfig.pickup;

import android.os.Parcel;
import android.os.Parcelable;

public class PickupPOJO implements Parcelable {
    String name;
    String file;

    public PickupPOJO() {
    }

    public PickupPOJO(String name, String file) {
        this.name = name;
        this.file = file;
    }

    /**
     * Reads name and then file, in the same order writeToParcel writes them. A new field must go
     * at the same position in both methods, or values land in the wrong fields.
     */
    protected PickupPOJO(Parcel in) {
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

    public static final Creator<PickupPOJO> CREATOR = new Creator<PickupPOJO>() {
        @Override
        public PickupPOJO createFromParcel(Parcel in) {
            return new PickupPOJO(in);
        }

        @Override
        public PickupPOJO[] newArray(int size) {
            return new PickupPOJO[size];
        }
    };

    public static Creator<PickupPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "PickupPOJO{" +
                "name='" + name + '\'' +
                ", file='" + file + '\'' +
                '}';
    }
}
