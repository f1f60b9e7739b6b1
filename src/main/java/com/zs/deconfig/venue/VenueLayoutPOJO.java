/*
 * Carries one venue layout's display name and file URL. It is filled by Gson from the server's
 * JSON through the field names name and file, by the DAO from tb_venue, or from a Parcel.
 */
package com.zs.deconfig.venue;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueLayoutPOJO implements Parcelable {

        String name;
        String file;

        public VenueLayoutPOJO() {
        }

        public VenueLayoutPOJO(String name, String file) {
            this.name = name;
            this.file = file;
        }

        /**
         * Reads name and then file, the same order writeToParcel writes them. Changing one order
         * without the other swaps the two values.
         */
        protected VenueLayoutPOJO(Parcel in) {
            name = in.readString();
            file = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(file);

        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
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


        public static Creator<VenueLayoutPOJO> getCREATOR() {
            return CREATOR;
        }

        @Override
        public String toString() {
            return "FlightSchedulePOJO{" +
                    "name='" + name + '\'' +
                    ", file='" + file + '\'' +
                    '}';
        }

        /**
         * Rebuilds instances from a Parcel through the protected constructor, and makes typed
         * arrays when Parcelable arrays are read.
         */
        public static final Creator<VenueLayoutPOJO> CREATOR = new Creator<VenueLayoutPOJO>() {
            @Override
            public VenueLayoutPOJO createFromParcel(Parcel in) {
                return new VenueLayoutPOJO(in);
            }

            @Override
            public VenueLayoutPOJO[] newArray(int size) {
                return new VenueLayoutPOJO[size];
            }
        };
    }
