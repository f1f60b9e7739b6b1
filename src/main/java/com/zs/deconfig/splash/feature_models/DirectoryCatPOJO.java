/*
 * Holds a directory category's id and name as two strings and makes it Parcelable, so it can
 * travel in an Intent or Bundle. writeToParcel writes the strings, and CREATOR rebuilds the object
 * through the Parcel constructor.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A directory category: its id and name.
 */
public class DirectoryCatPOJO implements Parcelable {

    private String id;
    private String category_name;

    public DirectoryCatPOJO() {
    }

    /**
     * Reads id, then category_name, the order writeToParcel writes them in. A Parcel carries no
     * field names, so swapping either order silently exchanges the two values.
     */
    protected DirectoryCatPOJO(Parcel in) {
        id = in.readString();
        category_name = in.readString();
    }

    public static final Creator<DirectoryCatPOJO> CREATOR = new Creator<DirectoryCatPOJO>() {
        @Override
        public DirectoryCatPOJO createFromParcel(Parcel in) {
            return new DirectoryCatPOJO(in);
        }

        @Override
        public DirectoryCatPOJO[] newArray(int size) {
            return new DirectoryCatPOJO[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
    }
}
