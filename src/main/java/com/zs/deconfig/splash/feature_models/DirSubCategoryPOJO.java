package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zs.deconfig.directory.DirectoryPersonsPOJO;

import java.util.List;

/**
 * A named subcategory holding a list of DirectoryPersonsPOJO entries, parcelled together with its list.
 */
public class DirSubCategoryPOJO implements Parcelable {

    private String id;
    private String category_name;
    private List<DirectoryPersonsPOJO> persons;

    public DirSubCategoryPOJO() {
    }

    protected DirSubCategoryPOJO(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        // Rebuilds the list with DirectoryPersonsPOJO.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        persons = in.createTypedArrayList(DirectoryPersonsPOJO.CREATOR);
    }

    public static final Creator<DirSubCategoryPOJO> CREATOR = new Creator<DirSubCategoryPOJO>() {
        @Override
        public DirSubCategoryPOJO createFromParcel(Parcel in) {
            return new DirSubCategoryPOJO(in);
        }

        @Override
        public DirSubCategoryPOJO[] newArray(int size) {
            return new DirSubCategoryPOJO[size];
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

    public List<DirectoryPersonsPOJO> getPersons() {
        return persons;
    }

    public void setPersons(List<DirectoryPersonsPOJO> persons) {
        this.persons = persons;
    }

    public static Creator<DirSubCategoryPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "DirSubCategoryPOJO{" +
                "id='" + id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", persons=" + persons +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        // Writes each person through its own writeToParcel, so DirectoryPersonsPOJO must keep its read
        // and write orders matched as well.
        dest.writeTypedList(persons);
    }
}
