/*
 * Holds one record of seventeen text fields and three boolean flags, and converts it to and from
 * an Android Parcel. writeToParcel writes all seventeen strings first and then the three flags as
 * single bytes. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * exact order. A Parcel stores values by position with no names, so adding, removing or moving a
 * field on only one side shifts later values into the wrong fields or misreads bytes as strings.
 * The remaining methods are accessors and a debug string.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramPOJO implements Parcelable {

    /**
     * The string fields have no defaults, so with the no-argument constructor all seventeen are
     * null until a setter assigns them. toString then prints 'null' for each.
     */
    private String TID;
    private String HID;
    private String parent_cat_id;
    private String topic_name;
    private String topic_description;
    private String session_date;
    private String hall_name;
    private String session_time_from;
    private String session_time_to;
    private String panel_members;
    private String faculties;
    private String FID;
    private String chair_persons;
    private String _id;
    private String notifyBy;
    private String cancelId;
    private String expireStatus;


    /**
     * These three flags start false. Unlike the strings, they are written to the Parcel after all
     * seventeen strings, one byte each, so their order among themselves must also match in both
     * methods.
     */
    private boolean isDirectChild = false;
    private boolean isSubHeader = false;
    private boolean isReminderEnable = false;

    /**
     * With no arguments, every string stays null and every flag stays false until a setter assigns
     * it.
     */
    public ProgramPOJO() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. For example, TID is the first string
     * written, so it must be the first one read, and expireStatus, the seventeenth, must come just
     * before the first byte.
     */
    protected ProgramPOJO(Parcel in) {
        TID = in.readString();
        HID = in.readString();
        parent_cat_id = in.readString();
        topic_name = in.readString();
        topic_description = in.readString();
        session_date = in.readString();
        hall_name = in.readString();
        session_time_from = in.readString();
        session_time_to = in.readString();
        panel_members = in.readString();
        faculties = in.readString();
        FID = in.readString();
        chair_persons = in.readString();
        _id = in.readString();
        notifyBy = in.readString();
        cancelId = in.readString();
        expireStatus = in.readString();
        // Each flag arrives as a byte. writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte read here is treated as true.
        isDirectChild = in.readByte() != 0;
        isSubHeader = in.readByte() != 0;
        isReminderEnable = in.readByte() != 0;
    }



    /**
     * Android finds this public static field by the name CREATOR when rebuilding a ProgramPOJO,
     * and uses newArray when a typed array of them is read.
     */
    public static final Creator<ProgramPOJO> CREATOR = new Creator<ProgramPOJO>() {
        @Override
        public ProgramPOJO createFromParcel(Parcel in) {
            return new ProgramPOJO(in);
        }

        @Override
        public ProgramPOJO[] newArray(int size) {
            return new ProgramPOJO[size];
        }
    };

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getHID() {
        return HID;
    }

    public void setHID(String HID) {
        this.HID = HID;
    }

    public String getParent_cat_id() {
        return parent_cat_id;
    }

    public void setParent_cat_id(String parent_cat_id) {
        this.parent_cat_id = parent_cat_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_description() {
        return topic_description;
    }

    public void setTopic_description(String topic_description) {
        this.topic_description = topic_description;
    }

    public String getSession_date() {
        return session_date;
    }

    public void setSession_date(String session_date) {
        this.session_date = session_date;
    }

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    public String getSession_time_from() {
        return session_time_from;
    }

    public void setSession_time_from(String session_time_from) {
        this.session_time_from = session_time_from;
    }

    public String getSession_time_to() {
        return session_time_to;
    }

    public void setSession_time_to(String session_time_to) {
        this.session_time_to = session_time_to;
    }

    public String getPanel_members() {
        return panel_members;
    }

    public void setPanel_members(String panel_members) {
        this.panel_members = panel_members;
    }

    public String getFaculties() {
        return faculties;
    }

    public void setFaculties(String faculties) {
        this.faculties = faculties;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getChair_persons() {
        return chair_persons;
    }

    public void setChair_persons(String chair_persons) {
        this.chair_persons = chair_persons;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNotifyBy() {
        return notifyBy;
    }

    public void setNotifyBy(String notifyBy) {
        this.notifyBy = notifyBy;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public String getExpireStatus() {
        return expireStatus;
    }

    public void setExpireStatus(String expireStatus) {
        this.expireStatus = expireStatus;
    }

    public boolean isDirectChild() {
        return isDirectChild;
    }

    public void setDirectChild(boolean directChild) {
        isDirectChild = directChild;
    }

    public boolean isSubHeader() {
        return isSubHeader;
    }

    public void setSubHeader(boolean subHeader) {
        isSubHeader = subHeader;
    }

    public boolean isReminderEnable() {
        return isReminderEnable;
    }

    public void setReminderEnable(boolean reminderEnable) {
        isReminderEnable = reminderEnable;
    }

    /**
     * Returns the shared static CREATOR rather than building a new one.
     */
    public static Creator<ProgramPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Lists every field, with strings in quotes and flags as true or false. A null string appears
     * as 'null' because string concatenation turns null into the text null, so a fresh instance
     * starts with TID='null'.
     */
    @Override
    public String toString() {
        return "ProgramPOJO{" +
                "TID='" + TID + '\'' +
                ", HID='" + HID + '\'' +
                ", parent_cat_id='" + parent_cat_id + '\'' +
                ", topic_name='" + topic_name + '\'' +
                ", topic_description='" + topic_description + '\'' +
                ", session_date='" + session_date + '\'' +
                ", hall_name='" + hall_name + '\'' +
                ", session_time_from='" + session_time_from + '\'' +
                ", session_time_to='" + session_time_to + '\'' +
                ", panel_members='" + panel_members + '\'' +
                ", faculties='" + faculties + '\'' +
                ", FID='" + FID + '\'' +
                ", chair_persons='" + chair_persons + '\'' +
                ", _id='" + _id + '\'' +
                ", notifyBy='" + notifyBy + '\'' +
                ", cancelId='" + cancelId + '\'' +
                ", expireStatus='" + expireStatus + '\'' +
                ", isDirectChild=" + isDirectChild +
                ", isSubHeader=" + isSubHeader +
                ", isReminderEnable=" + isReminderEnable +
                '}';
    }

    /**
     * Returns 0 because only strings and bytes are written, with no file descriptors that would
     * need a flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in the same sequence the Parcel constructor reads them. Moving one
        // line here without moving its read swaps values between fields; swapping TID and HID, for
        // example, would put each id into the other field.
        dest.writeString(TID);
        dest.writeString(HID);
        dest.writeString(parent_cat_id);
        dest.writeString(topic_name);
        dest.writeString(topic_description);
        dest.writeString(session_date);
        dest.writeString(hall_name);
        dest.writeString(session_time_from);
        dest.writeString(session_time_to);
        dest.writeString(panel_members);
        dest.writeString(faculties);
        dest.writeString(FID);
        dest.writeString(chair_persons);
        dest.writeString(_id);
        dest.writeString(notifyBy);
        dest.writeString(cancelId);
        dest.writeString(expireStatus);
        // The flags follow all seventeen strings, one byte each, so reading three bytes after the
        // last string restores them.
        dest.writeByte((byte) (isDirectChild ? 1 : 0));
        dest.writeByte((byte) (isSubHeader ? 1 : 0));
        dest.writeByte((byte) (isReminderEnable ? 1 : 0));
    }
}
