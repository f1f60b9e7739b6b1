/*
 * Carries a chat member's id and name together with message fields. The login screen writes it
 * under Users in the Firebase database and passes it to ChatActivity as an extra. It is
 * Parcelable, with the Parcel constructor and writeToParcel sharing one fixed six-field order.
 */
package com.zs.deconfig.directory.committee_chat;

import android.os.Parcel;
import android.os.Parcelable;

public class MessagePOJO implements Parcelable {
    private String chatDate;
    private String memberId;
    private String message;
    private String memberName;
    private String timeZone;
    private String fcmId;

    /**
     * Firebase's class mapping needs a public no-argument constructor to read these objects back;
     * the login screen uses it and sets only memberId and memberName.
     */
    public MessagePOJO() {
    }


    /**
     * Reads in the same order writeToParcel writes; both must change together.
     */
    protected MessagePOJO(Parcel in) {
        chatDate = in.readString();
        memberId = in.readString();
        message = in.readString();
        memberName = in.readString();
        timeZone = in.readString();
        fcmId = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MessagePOJO> CREATOR = new Creator<MessagePOJO>() {
        @Override
        public MessagePOJO createFromParcel(Parcel in) {
            return new MessagePOJO(in);
        }

        @Override
        public MessagePOJO[] newArray(int size) {
            return new MessagePOJO[size];
        }
    };

    public String getChatDate() {
        return chatDate;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    /**
     * Firebase's bean mapping derives stored keys from getter names, so getMemberId becomes the
     * memberId key under Users; renaming a getter changes the stored key.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public static Creator<MessagePOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "MessagePOJO{" +
                "chatDate='" + chatDate + '\'' +
                ", memberId='" + memberId + '\'' +
                ", message='" + message + '\'' +
                ", memberName='" + memberName + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", fcmId='" + fcmId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(chatDate);
        dest.writeString(memberId);
        dest.writeString(message);
        dest.writeString(memberName);
        dest.writeString(timeZone);
        dest.writeString(fcmId);
    }
}
