/*
 * Holds a name and a file string and lets Android pass them between components as a Parcelable.
 * writeToParcel writes name and then file, and the Parcel constructor and CREATOR read them back
 * in that same order, so the two sides must stay in step.
 */
package com.zs.deconfig.flight_schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightSchedulePOJO implements Parcelable {

    String name;
    String file;

    public FlightSchedulePOJO() {

    }

    public FlightSchedulePOJO(String name, String file) {
        this.name = name;
        this.file = file;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any new field must be
     * added at the same position in both.
     */
    protected FlightSchedulePOJO(Parcel in) {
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

    public static Creator<FlightSchedulePOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<FlightSchedulePOJO> CREATOR = new Creator<FlightSchedulePOJO>() {
        @Override
        public FlightSchedulePOJO createFromParcel(Parcel in) {
            return new FlightSchedulePOJO(in);
        }

        @Override
        public FlightSchedulePOJO[] newArray(int size) {
            return new FlightSchedulePOJO[size];
        }
    };

    @Override
    public String toString() {
        return "FlightSchedulePOJO{" +
                "name='" + name + '\'' +
                ", file='" + file + '\'' +
                '}';
    }

}
