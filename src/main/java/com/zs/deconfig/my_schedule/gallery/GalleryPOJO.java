/*
 * Holds an image path, a video path and a session name, and can be passed between Android
 * components as a Parcelable. writeToParcel writes the three strings in a fixed order and the
 * Parcel constructor reads them back in that same order, so any added field must go into both
 * methods at the same position.
 */
package com.zs.deconfig.my_schedule.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryPOJO implements Parcelable {


    /**
     * The framework uses this to rebuild instances from a Parcel and to create typed arrays of
     * them.
     */
    public static final Creator<GalleryPOJO> CREATOR = new Creator<GalleryPOJO>() {
        @Override
        public GalleryPOJO createFromParcel(Parcel in) {
            return new GalleryPOJO(in);
        }

        @Override
        public GalleryPOJO[] newArray(int size) {
            return new GalleryPOJO[size];
        }
    };
    private String image_path, vedio_path, session_name;

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; a different order would
     * swap the field values.
     */
    protected GalleryPOJO(Parcel in) {
        image_path = in.readString();
        vedio_path = in.readString();
        session_name = in.readString();
    }

    public GalleryPOJO() {

    }

    public GalleryPOJO(String image_path, String vedio_path, String session_name) {
        this.image_path = image_path;
        this.vedio_path = vedio_path;
        this.session_name = session_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public String getSession_name() {
        return session_name;
    }

    public void setSession_name(String session_name) {
        this.session_name = session_name;
    }

    public static Creator<GalleryPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "GalleryPOJO{" +
                "image_path='" + image_path + '\'' +
                ", vedio_path='" + vedio_path + '\'' +
                ", session_name='" + session_name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_path);
        dest.writeString(vedio_path);
        dest.writeString(session_name);
    }
}
