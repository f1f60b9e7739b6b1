/*
 * Parcelable holder for one visitors-book row: registration number, name, email, phone, state,
 * remark and visit date, all strings. It is filled from tb_visitors_book when unsynced rows are
 * collected, and it can be sent in an Intent or Bundle through CREATOR.
 */
package com.zs.deconfig.visitors_book;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorsPOJO implements Parcelable {

    private String registerNumber;
    private String visitorName;
    private String email;
    private String phone;
    private String state;
    private String remarks;
    private String visittedDate;

    public VisitorsPOJO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together.
     */
    protected VisitorsPOJO(Parcel in) {
        registerNumber = in.readString();
        visitorName = in.readString();
        email = in.readString();
        phone = in.readString();
        state = in.readString();
        remarks = in.readString();
        visittedDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registerNumber);
        dest.writeString(visitorName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(state);
        dest.writeString(remarks);
        dest.writeString(visittedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The getter and setter are named remark but read and write the remarks field.
     */
    public String getRemark() {
        return remarks;
    }

    public void setRemark(String remark) {
        this.remarks = remark;
    }

    public String getVisittedDate() {
        return visittedDate;
    }

    public void setVisittedDate(String visittedDate) {
        this.visittedDate = visittedDate;
    }

    public static Creator<VisitorsPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<VisitorsPOJO> CREATOR = new Creator<VisitorsPOJO>() {
        @Override
        public VisitorsPOJO createFromParcel(Parcel in) {
            return new VisitorsPOJO(in);
        }

        @Override
        public VisitorsPOJO[] newArray(int size) {
            return new VisitorsPOJO[size];
        }
    };

    @Override
    public String toString() {
        // The labels mirror the field names, except that remarks is printed as remark.
        return "VisitorsPOJO{" +
                "registerNumber='" + registerNumber + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", state='" + state + '\'' +
                ", remark='" + remarks + '\'' +
                ", visittedDate='" + visittedDate + '\'' +
                '}';
    }
}
