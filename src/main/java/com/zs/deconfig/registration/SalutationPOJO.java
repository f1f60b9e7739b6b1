/*
 * Holds one salutation entry (id, title and status as strings) and can travel in an Intent or
 * Bundle as a Parcelable.
 */
package com.zs.deconfig.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class SalutationPOJO implements Parcelable {
    private String id;
    private String name_title;
    private String status;

    public SalutationPOJO() {
    }

    /**
     * Full constructor; the empty one leaves all three fields null.
     */
    public SalutationPOJO(String id, String name_title, String status) {
        this.id = id;
        this.name_title = name_title;
        this.status = status;
    }

    /**
     * Reads id, name_title and status in the order writeToParcel writes them; both methods must
     * change together.
     */
    protected SalutationPOJO(Parcel in) {
        id = in.readString();
        name_title = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name_title);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<SalutationPOJO> CREATOR = new Creator<SalutationPOJO>() {
        @Override
        public SalutationPOJO createFromParcel(Parcel in) {
            return new SalutationPOJO(in);
        }

        @Override
        public SalutationPOJO[] newArray(int size) {
            return new SalutationPOJO[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName_title() {
        return name_title;
    }

    public void setName_title(String name_title) {
        this.name_title = name_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static accessor for the same CREATOR field.
     */
    public static Creator<SalutationPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns only the title, so toString-based display shows the title, or null when it is unset.
     */
    @Override
    public String toString() {
        return name_title;
    }
}
