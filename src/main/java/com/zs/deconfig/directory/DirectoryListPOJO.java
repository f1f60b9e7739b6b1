/*
 * Holds one person row from tb_dir_person (name, mobile, designation and category name) and can
 * pass through a Parcel. writeToParcel and the Parcel constructor use the same field order, which
 * any new field must keep in both places.
 */
package com.zs.deconfig.directory;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryListPOJO implements Parcelable {

    private String contact_person;
    private String mobile;
    private String designation;
    private String category_name;

    public DirectoryListPOJO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every value into the wrong field.
     */
    protected DirectoryListPOJO(Parcel in) {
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
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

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
     * Returns the same CREATOR instance that Android uses to rebuild instances from a Parcel.
     */
    public static Creator<DirectoryListPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DirectoryListPOJO> CREATOR = new Creator<DirectoryListPOJO>() {
        @Override
        public DirectoryListPOJO createFromParcel(Parcel in) {
            return new DirectoryListPOJO(in);
        }

        @Override
        public DirectoryListPOJO[] newArray(int size) {
            return new DirectoryListPOJO[size];
        }
    };

    @Override
    public String toString() {
        // Used by DirectoryListActivity's Log.d calls; null fields print as the text null.
        return "DirectoryListPOJO{" +
                "contact_person='" + contact_person + '\'' +
                ", mobile='" + mobile + '\'' +
                ", designation='" + designation + '\'' +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
