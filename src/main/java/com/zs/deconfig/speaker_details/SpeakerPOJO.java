/*
 * Holds one speaker as eight strings. The values come from database rows via setters, from Gson
 * parsing of downloaded JSON, or from a Parcel when passed to SpeakersDetailActivity.
 * writeToParcel and the Parcel constructor must handle the fields in the same order for the
 * parcelled copy to match.
 */
package com.zs.deconfig.speaker_details;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakerPOJO implements Parcelable {

    private String qualification;
    private String designation;
    private String faculty_name;
    private String profile;
    private String nationality;
    private String country;
    private String image;
    /**
     * With Gson's default naming, the JSON keys must match these field names exactly, such as
     * "faculty_name" and "FID".
     */
    private String FID;


    /**
     * Reads the fields in the same order writeToParcel writes them. Reordering only one side would
     * put values into the wrong fields.
     */
    protected SpeakerPOJO(Parcel in) {
        qualification = in.readString();
        designation = in.readString();
        faculty_name = in.readString();
        profile = in.readString();
        nationality = in.readString();
        country = in.readString();
        image = in.readString();
        FID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qualification);
        dest.writeString(designation);
        dest.writeString(faculty_name);
        dest.writeString(profile);
        dest.writeString(nationality);
        dest.writeString(country);
        dest.writeString(image);
        dest.writeString(FID);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild SpeakerPOJO objects from a Parcel, for example when
     * reading an intent extra.
     */
    public static final Creator<SpeakerPOJO> CREATOR = new Creator<SpeakerPOJO>() {
        @Override
        public SpeakerPOJO createFromParcel(Parcel in) {
            return new SpeakerPOJO(in);
        }

        @Override
        public SpeakerPOJO[] newArray(int size) {
            return new SpeakerPOJO[size];
        }
    };

    /**
     * Used by SpeakerDAO, which then fills each field through the setters.
     */
    public SpeakerPOJO()
    {

    }

    public SpeakerPOJO(String qualification, String designation, String faculty_name, String profile, String nationality, String country, String image, String fid) {
        this.qualification = qualification;
        this.designation = designation;
        this.faculty_name = faculty_name;
        this.profile = profile;
        this.nationality = nationality;
        this.country = country;
        this.image = image;
        this.FID = fid;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String str) {
        this.qualification = str;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String str) {
        this.designation = str;
    }

    public String getFaculty_name() {
        return faculty_name;
    }

    public void setFaculty_name(String str) {
        this.faculty_name = str;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String str) {
        this.profile = str;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFid() {
        return FID;
    }

    public void setFid(String fid) {
        FID = fid;
    }

    public static Creator<SpeakerPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Lists all eight fields; NationalFragment logs this output.
     */
    @Override
    public String toString() {
        return "SpeakerPOJO{" +
                "qualification='" + qualification + '\'' +
                ", designation='" + designation + '\'' +
                ", faculty_name='" + faculty_name + '\'' +
                ", profile='" + profile + '\'' +
                ", nationality='" + nationality + '\'' +
                ", country='" + country + '\'' +
                ", image='" + image + '\'' +
                ", fid='" + FID + '\'' +
                '}';
    }
}
