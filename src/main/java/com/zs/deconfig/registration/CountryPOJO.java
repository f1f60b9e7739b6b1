/*
 * Holds one country record as four strings and can travel in an Intent or Bundle as a Parcelable.
 */
package com.zs.deconfig.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryPOJO implements Parcelable {
    private String country_id;
    private String country_name;
    private String group;
    private String enabled;



    /**
     * The only constructor apart from the Parcel one; all fields start null and are filled through
     * the setters.
     */
    public CountryPOJO() {
    }


    /**
     * Reads id, name, group and enabled in the same order writeToParcel writes them; both methods
     * must change together.
     */
    protected CountryPOJO(Parcel in) {
        country_id = in.readString();
        country_name = in.readString();
        group = in.readString();
        enabled = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country_id);
        dest.writeString(country_name);
        dest.writeString(group);
        dest.writeString(enabled);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CountryPOJO> CREATOR = new Creator<CountryPOJO>() {
        @Override
        public CountryPOJO createFromParcel(Parcel in) {
            return new CountryPOJO(in);
        }

        @Override
        public CountryPOJO[] newArray(int size) {
            return new CountryPOJO[size];
        }
    };

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * Static accessor for the same CREATOR field.
     */
    public static Creator<CountryPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns only the country name, so toString-based display shows that name, or null when it is
     * unset.
     */
    @Override
    public String toString() {
        return country_name;
    }
}
