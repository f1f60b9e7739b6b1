/*
 * Holds a sponsor record of four strings (_id, title, url, image) and implements Parcelable.
 * writeToParcel and the Parcel constructor both walk the fields in declaration order.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sponsor: its title, website and the URL of its image.
 */
public class SponsorsPOJO implements Parcelable {

    private String _id;
    private String title;
    private String url;
    private String image;

    public SponsorsPOJO() {
    }

    /**
     * The four reads must follow the order writeToParcel uses: _id, title, url, image. A Parcel
     * has no field names, so a mismatch shifts values into the wrong fields without any error.
     */
    protected SponsorsPOJO(Parcel in) {
        _id = in.readString();
        title = in.readString();
        url = in.readString();
        image = in.readString();
    }

    public static final Creator<SponsorsPOJO> CREATOR = new Creator<SponsorsPOJO>() {
        @Override
        public SponsorsPOJO createFromParcel(Parcel in) {
            return new SponsorsPOJO(in);
        }

        @Override
        public SponsorsPOJO[] newArray(int size) {
            return new SponsorsPOJO[size];
        }
    };

    /**
     * Accessors keep the field's underscore, so they are get_id and set_id rather than getId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
    }
}
