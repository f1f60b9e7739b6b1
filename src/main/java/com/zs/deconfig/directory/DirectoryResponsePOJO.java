/*
 * Describes one directory category (name, id, chat count, login status) plus an optional list of
 * DirectoryPersonsPOJO, and can pass through a Parcel. DirectoryDAO fills the name and id for the
 * category list, and the id, name and login status for a single lookup; chatCount and persons are
 * set only through their setters. The four strings, then the typed list, are written and read in
 * the same order.
 */
package com.zs.deconfig.directory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DirectoryResponsePOJO implements Parcelable {

    private String cat_name;
    private String cat_id;
    /**
     * Kept as a String, while DirectoryDAO.getUnreadChatCount yields an int, so a caller must
     * convert between them.
     */
    private String chatCount;
    /**
     * DirectoryDAO.updateLoginStatus stores "1" in the matching login_status column.
     */
    private String loginStatus;

    public String getChatCount() {
        return chatCount;
    }

    public void setChatCount(String chatCount) {
        this.chatCount = chatCount;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * The element type is DirectoryPersonsPOJO so the list can be parcelled with that class's
     * CREATOR.
     */
    private ArrayList<DirectoryPersonsPOJO> persons;

    public DirectoryResponsePOJO() {
    }

    protected DirectoryResponsePOJO(Parcel in) {
        cat_name = in.readString();
        cat_id = in.readString();
        chatCount = in.readString();
        loginStatus = in.readString();
        // Must come last, matching writeTypedList in writeToParcel; a null list written there
        // comes back as null, not as an empty list.
        persons = in.createTypedArrayList(DirectoryPersonsPOJO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_name);
        dest.writeString(cat_id);
        dest.writeString(chatCount);
        dest.writeString(loginStatus);
        // Writes the element count, then each element through its own writeToParcel.
        dest.writeTypedList(persons);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DirectoryResponsePOJO> CREATOR = new Creator<DirectoryResponsePOJO>() {
        @Override
        public DirectoryResponsePOJO createFromParcel(Parcel in) {
            return new DirectoryResponsePOJO(in);
        }

        @Override
        public DirectoryResponsePOJO[] newArray(int size) {
            return new DirectoryResponsePOJO[size];
        }
    };

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public ArrayList<DirectoryPersonsPOJO> getPersons() {
        return persons;
    }

    public void setPersons(ArrayList<DirectoryPersonsPOJO> persons) {
        this.persons = persons;
    }

    public static Creator<DirectoryResponsePOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // persons prints through ArrayList's toString, which calls each element's toString.
        return "DirectoryResponsePOJO{" +
                "cat_name='" + cat_name + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", chatCount='" + chatCount + '\'' +
                ", loginStatus='" + loginStatus + '\'' +
                ", persons=" + persons +
                '}';
    }
}
