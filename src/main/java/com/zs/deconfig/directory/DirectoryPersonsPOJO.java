/*
 * Carries one person entry inside a DirectoryResponsePOJO, with the same four string fields as
 * DirectoryListPOJO. It is rebuilt from a Parcel through its CREATOR when the enclosing object's
 * persons list is read. The write order in writeToParcel and the read order in the Parcel
 * constructor must stay identical.
 */
package com.zs.deconfig.directory;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryPersonsPOJO implements Parcelable {

    private String contact_person;
    private String mobile;
    private String designation;
    private String category_name;

    public DirectoryPersonsPOJO() {
    }

    /**
     * Fields come back in writeToParcel's order: name, mobile, designation, then category name.
     */
    protected DirectoryPersonsPOJO(Parcel in) {
        contact_person = in.readString();
        mobile = in.readString();
        designation = in.readString();
        category_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contact_person);
        dest.writeString(mobile);
        dest.writeString(designation);
        dest.writeString(category_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * DirectoryResponsePOJO passes this CREATOR to createTypedArrayList, so it must stay a public
     * static field for that list to be restored.
     */
    public static final Creator<DirectoryPersonsPOJO> CREATOR = new Creator<DirectoryPersonsPOJO>() {
        @Override
        public DirectoryPersonsPOJO createFromParcel(Parcel in) {
            return new DirectoryPersonsPOJO(in);
        }

        @Override
        public DirectoryPersonsPOJO[] newArray(int size) {
            return new DirectoryPersonsPOJO[size];
        }
    };

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Returns the same instance as the CREATOR field.
     */
    public static Creator<DirectoryPersonsPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Nested inside DirectoryResponsePOJO.toString through the persons list's own toString.
        return "DirectoryPersonsPOJO{" +
                "contact_person='" + contact_person + '\'' +
                ", mobile='" + mobile + '\'' +
                ", designation='" + designation + '\'' +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
