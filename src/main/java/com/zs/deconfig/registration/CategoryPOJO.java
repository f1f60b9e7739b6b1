/*
 * Holds one category record as four strings and can travel in an Intent or Bundle as a Parcelable.
 */
package com.zs.deconfig.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryPOJO implements Parcelable {
    private String cat_id;
    private String cat_code;
    private String cat_name;
    private String enabled;

    public CategoryPOJO() {
    }

    /**
     * Full constructor; the empty one leaves every field null until its setter is called.
     */
    public CategoryPOJO(String cat_id, String cat_code, String cat_name, String enabled) {
        this.cat_id = cat_id;
        this.cat_code = cat_code;
        this.cat_name = cat_name;
        this.enabled = enabled;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, code, name, enabled. Changing
     * one order without the other puts values into the wrong fields.
     */
    protected CategoryPOJO(Parcel in) {
        cat_id = in.readString();
        cat_code = in.readString();
        cat_name = in.readString();
        enabled = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(cat_code);
        dest.writeString(cat_name);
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
    public static final Creator<CategoryPOJO> CREATOR = new Creator<CategoryPOJO>() {
        @Override
        public CategoryPOJO createFromParcel(Parcel in) {
            return new CategoryPOJO(in);
        }

        @Override
        public CategoryPOJO[] newArray(int size) {
            return new CategoryPOJO[size];
        }
    };

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_code() {
        return cat_code;
    }

    public void setCat_code(String cat_code) {
        this.cat_code = cat_code;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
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
    public static Creator<CategoryPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns only the name, so anything that renders the object through toString shows just the
     * category name, or null when the name is unset.
     */
    @Override
    public String toString() {
        return cat_name;
    }
}
