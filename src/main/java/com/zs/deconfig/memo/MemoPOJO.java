package com.zs.deconfig.memo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A memo the user wrote: its row id, title, text and creation date.
 */
public class MemoPOJO implements Parcelable {

    private int id;
    private String title;
    private String content;
    private String createdDate;

    public MemoPOJO() {
    }

    protected MemoPOJO(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        createdDate = in.readString();
    }

    public static final Creator<MemoPOJO> CREATOR = new Creator<MemoPOJO>() {
        @Override
        public MemoPOJO createFromParcel(Parcel in) {
            return new MemoPOJO(in);
        }

        @Override
        public MemoPOJO[] newArray(int size) {
            return new MemoPOJO[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createdDate);
    }
}
