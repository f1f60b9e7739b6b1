/*
 * Carries five strings (status, registration number, mobile number, unique id and OTP number) and
 * implements Parcelable so an instance can travel in an Intent or Bundle.
 */
package com.zs.deconfig.attendees;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginPOJO implements Parcelable {

    private String status;
    private String regNo;
    private String mobNo;
    private String unique_id;
    private String otp_number;

    /**
     * Leaves every field null until the setters fill it.
     */
    public LoginPOJO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side silently
     * shifts values into the wrong fields.
     */
    protected LoginPOJO(Parcel in) {
        status = in.readString();
        regNo = in.readString();
        mobNo = in.readString();
        unique_id = in.readString();
        otp_number = in.readString();
    }

    /**
     * writeString accepts null, and the value reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(regNo);
        dest.writeString(mobNo);
        dest.writeString(unique_id);
        dest.writeString(otp_number);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getOtp_number() {
        return otp_number;
    }

    public void setOtp_number(String otp_number) {
        this.otp_number = otp_number;
    }

    public static Creator<LoginPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Each field is quoted; a null field prints as null inside the quotes.
        return "LoginPOJO{" +
                "status='" + status + '\'' +
                ", regNo='" + regNo + '\'' +
                ", mobNo='" + mobNo + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", otp_number='" + otp_number + '\'' +
                '}';
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray returns an
     * array filled with nulls.
     */
    public static final Creator<LoginPOJO> CREATOR = new Creator<LoginPOJO>() {
        @Override
        public LoginPOJO createFromParcel(Parcel in) {
            return new LoginPOJO(in);
        }

        @Override
        public LoginPOJO[] newArray(int size) {
            return new LoginPOJO[size];
        }
    };
}
