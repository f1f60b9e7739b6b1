/*
 * Holds four text fields and converts them to and from an Android Parcel. writeToParcel writes
 * them in declaration order, and the protected Parcel constructor, called by CREATOR, reads them
 * back in the same order. All four fields are null after the no-argument constructor, and null
 * values survive a round trip as null.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ExhibitorsPOJO implements Parcelable {

    private String name;
    private String category;
    private String clogo;
    private String stall_no;

    public ExhibitorsPOJO() {
    }

    protected ExhibitorsPOJO(Parcel in) {
        name = in.readString();
        category = in.readString();
        clogo = in.readString();
        stall_no = in.readString();
    }

    /**
     * Looked up by the exact name CREATOR when an ExhibitorsPOJO, or an array of them, is read
     * from a Parcel.
     */
    public static final Creator<ExhibitorsPOJO> CREATOR = new Creator<ExhibitorsPOJO>() {
        @Override
        public ExhibitorsPOJO createFromParcel(Parcel in) {
            return new ExhibitorsPOJO(in);
        }

        @Override
        public ExhibitorsPOJO[] newArray(int size) {
            return new ExhibitorsPOJO[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getStall_no() {
        return stall_no;
    }

    public void setStall_no(String stall_no) {
        this.stall_no = stall_no;
    }

    public static Creator<ExhibitorsPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "ExhibitorsPOJO{" +
                "name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", clogo='" + clogo + '\'' +
                ", stall_no='" + stall_no + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order must be mirrored in the Parcel constructor, since values are
     * matched by position alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(clogo);
        dest.writeString(stall_no);
    }
}
