package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attendee as the server lists it, and as a visitor of the visitors book (register number, name, phone, remarks, visit date and sync status).
 */
public class AttendeesPOJO implements Parcelable {

    private String register_number;
    private String name;
    private String category_name;
    private String address;
    private String country;
    private String state;
    private String mobilenumber;
    private String email;
    private String photo;
    private String barcode;
    private String registerNumber;
    private String visitorName;
    private String phone;
    private String remarks;
    private String visitedDate;
    private String syncStatus;

    public AttendeesPOJO() {
    }

    protected AttendeesPOJO(Parcel in) {
        register_number = in.readString();
        name = in.readString();
        category_name = in.readString();
        address = in.readString();
        country = in.readString();
        state = in.readString();
        mobilenumber = in.readString();
        email = in.readString();
        photo = in.readString();
        barcode = in.readString();
        registerNumber = in.readString();
        visitorName = in.readString();
        phone = in.readString();
        remarks = in.readString();
        visitedDate = in.readString();
        syncStatus = in.readString();
    }

    public static final Creator<AttendeesPOJO> CREATOR = new Creator<AttendeesPOJO>() {
        @Override
        public AttendeesPOJO createFromParcel(Parcel in) {
            return new AttendeesPOJO(in);
        }

        @Override
        public AttendeesPOJO[] newArray(int size) {
            return new AttendeesPOJO[size];
        }
    };

    public String getRegister_number() {
        return register_number;
    }

    public void setRegister_number(String register_number) {
        this.register_number = register_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVisitedDate() {
        return visitedDate;
    }

    public void setVisitedDate(String visitedDate) {
        this.visitedDate = visitedDate;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(register_number);
        dest.writeString(name);
        dest.writeString(category_name);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(mobilenumber);
        dest.writeString(email);
        dest.writeString(photo);
        dest.writeString(barcode);
        dest.writeString(registerNumber);
        dest.writeString(visitorName);
        dest.writeString(phone);
        dest.writeString(remarks);
        dest.writeString(visitedDate);
        dest.writeString(syncStatus);
    }
}
