/*
 * Carries a record of seven text fields and converts it to and from an Android Parcel.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, handle the fields
 * in the same order. That order is the only thing that tells each value apart, since a Parcel
 * stores no field names. Everything else is accessors and a debug string.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class AttractionsPOJO implements Parcelable {

    /**
     * Unlike the other string fields, _id and mapID have no empty-string default. On a freshly
     * constructed instance they are null, and toString prints them as 'null'.
     */
    private String _id;
    private String category = "";
    private String title = "";
    private String mapID;
    private String location = "";
    private String description = "";
    private String icon = "";
    

    /**
     * Reads the seven strings in the order writeToParcel wrote them. A new field must be inserted
     * at the same position in both methods, or every later field is read one slot off.
     */
    protected AttractionsPOJO(Parcel in) {
        _id = in.readString();
        category = in.readString();
        title = in.readString();
        mapID = in.readString();
        location = in.readString();
        description = in.readString();
        icon = in.readString();
    }

    /**
     * The framework finds this field by the exact name CREATOR. Its newArray method lets the
     * framework build an AttractionsPOJO[] when a typed array is read.
     */
    public static final Creator<AttractionsPOJO> CREATOR = new Creator<AttractionsPOJO>() {
        @Override
        public AttractionsPOJO createFromParcel(Parcel in) {
            return new AttractionsPOJO(in);
        }

        @Override
        public AttractionsPOJO[] newArray(int size) {
            return new AttractionsPOJO[size];
        }
    };

    public AttractionsPOJO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(category);
        dest.writeString(title);
        dest.writeString(mapID);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(icon);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMapID() {
        return mapID;
    }

    public void setMapID(String mapID) {
        this.mapID = mapID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public static Creator<AttractionsPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "AttractionsPOJO{" +
                "_id='" + _id + '\'' +
                ", category='" + category + '\'' +
                ", title='" + title + '\'' +
                ", mapID='" + mapID + '\'' +
                ", location='" + location + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    /**
     * Returning 0 signals that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
