/*
 * Carries one record of an int id and eight text fields, and flattens it into an Android Parcel
 * and back. writeToParcel writes the int first and then the eight strings in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them in that same order. The
 * two methods must stay aligned: a Parcel holds no field names, so a mismatch silently moves
 * values into the wrong fields. The remaining methods are plain accessors and a debug string.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccommodationPOJO implements Parcelable {

    private int id;
    /**
     * The string fields start as empty strings only for instances made with the no-argument
     * constructor. The Parcel constructor overwrites each one, and a null written by writeString
     * is read back as null.
     */
    private String hotel_name = "";
    private String location = "";
    private String address = "";
    private String telphone = "";
    private String email = "";
    private String distance = "";
    private String map_id = "";
    private String website_url = "";


    protected AccommodationPOJO(Parcel in) {
        // The int must be read before the strings because writeToParcel writes it first; reading a
        // string here would consume the int's bytes instead.
        id = in.readInt();
        hotel_name = in.readString();
        location = in.readString();
        address = in.readString();
        telphone = in.readString();
        email = in.readString();
        distance = in.readString();
        map_id = in.readString();
        website_url = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR, and the framework looks it up by
     * that name to rebuild instances and typed arrays. Renaming it breaks unparcelling.
     */
    public static final Creator<AccommodationPOJO> CREATOR = new Creator<AccommodationPOJO>() {
        @Override
        public AccommodationPOJO createFromParcel(Parcel in) {
            return new AccommodationPOJO(in);
        }

        @Override
        public AccommodationPOJO[] newArray(int size) {
            return new AccommodationPOJO[size];
        }
    };

    public AccommodationPOJO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(hotel_name);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(telphone);
        dest.writeString(email);
        dest.writeString(distance);
        dest.writeString(map_id);
        dest.writeString(website_url);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMap_id() {
        return map_id;
    }

    public void setMap_id(String map_id) {
        this.map_id = map_id;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    /**
     * Returns the same shared CREATOR instance rather than building a new one.
     */
    public static Creator<AccommodationPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "AccommodationPOJO{" +
                "id=" + id +
                ", hotel_name='" + hotel_name + '\'' +
                ", location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", telphone='" + telphone + '\'' +
                ", email='" + email + '\'' +
                ", distance='" + distance + '\'' +
                ", map_id='" + map_id + '\'' +
                ", website_url='" + website_url + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
