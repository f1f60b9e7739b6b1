/*
 * Holds one accommodation's id and eight string fields and can pass through a Parcel.
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order, which is the
 * only thing that lets a written instance be read back correctly. CREATOR is the hook Android uses
 * to rebuild instances and arrays of them from a Parcel.
 */
package com.zs.deconfig.accomodation;

import android.os.Parcel;
import android.os.Parcelable;

public class AccomodationPOJO implements Parcelable {

    private int id;
    /**
     * Every string field starts out empty rather than null, so a new instance returns "" from each
     * getter until a setter or a Parcel changes it.
     */
    private String hotel_name = "";
    private String location = "";
    private String address = "";
    private String telphone = "";
    private String email = "";
    private String distance = "";
    private String map_id = "";
    private String website_url = "";

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Parcel constructor
     * below.
     */
    public static final Creator<AccomodationPOJO> CREATOR = new Creator<AccomodationPOJO>() {
        @Override
        public AccomodationPOJO createFromParcel(Parcel in) {
            return new AccomodationPOJO(in);
        }

        @Override
        public AccomodationPOJO[] newArray(int size) {
            return new AccomodationPOJO[size];
        }
    };

    public AccomodationPOJO() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, hotel_name, location, address,
     * telphone, email, distance, map_id, website_url. Reordering either side without the other
     * shifts every later field into the wrong slot.
     */
    protected AccomodationPOJO(Parcel in) {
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
     * The write order here must stay in step with the Parcel constructor, one field at a time.
     */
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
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
     * Returns the same static CREATOR instance each time.
     */
    public static Creator<AccomodationPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Lists all nine fields, with each string value shown in single quotes.
     */
    @Override
    public String toString() {
        return "AccomodationPOJO{" +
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
}
