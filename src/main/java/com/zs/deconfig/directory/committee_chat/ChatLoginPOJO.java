/*
 * Holds the data exchanged with the OTP service. The login screen fills eventID, mobileNumber and
 * commiteeID to request a code, or mobileNumber and OTPCode to verify one. The OTP response
 * supplies status, userDetailsID and userName. Gson serialization in the login screen keys the
 * JSON by these field names, and the object can also be written to and rebuilt from a Parcel in a
 * fixed field order.
 */
package com.zs.deconfig.directory.committee_chat;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatLoginPOJO implements Parcelable {
    /**
     * The login screen compares this against "Success", "Invalid User" and "Failed".
     */
    private String status;
    private String eventID;
    private String mobileNumber;
    /**
     * The field name is the JSON key in the Gson request body, so renaming it changes what the
     * server receives.
     */
    private String commiteeID;
    private String OTPCode;
    private String userDetailsID;
    private String userName;
    private String phone;

    public ChatLoginPOJO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including phone before
     * userName; changing one order without the other swaps values between fields.
     */
    protected ChatLoginPOJO(Parcel in) {
        status = in.readString();
        eventID = in.readString();
        mobileNumber = in.readString();
        commiteeID = in.readString();
        OTPCode = in.readString();
        userDetailsID = in.readString();
        this.phone = in.readString();
        this.userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(eventID);
        dest.writeString(mobileNumber);
        dest.writeString(commiteeID);
        dest.writeString(OTPCode);
        dest.writeString(userDetailsID);
        dest.writeString(this.phone);
        dest.writeString(this.userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCommiteeID() {
        return commiteeID;
    }

    public void setCommiteeID(String commiteeID) {
        this.commiteeID = commiteeID;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public String getUserDetailsID() {
        return userDetailsID;
    }

    public void setUserDetailsID(String userDetailsID) {
        this.userDetailsID = userDetailsID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ChatLoginPOJO> CREATOR = new Creator<ChatLoginPOJO>() {
        @Override
        public ChatLoginPOJO createFromParcel(Parcel in) {
            return new ChatLoginPOJO(in);
        }

        @Override
        public ChatLoginPOJO[] newArray(int size) {
            return new ChatLoginPOJO[size];
        }
    };

    public static Creator<ChatLoginPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Prints all eight fields, including OTPCode; the login screen logs this string for OTP
        // responses.
        return "ChatLoginPOJO{" +
                "status='" + status + '\'' +
                ", eventID='" + eventID + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", commiteeID='" + commiteeID + '\'' +
                ", OTPCode='" + OTPCode + '\'' +
                ", userDetailsID='" + userDetailsID + '\'' +
                ", phone='" + phone + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
