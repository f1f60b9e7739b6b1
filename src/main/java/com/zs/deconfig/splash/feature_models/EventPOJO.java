/*
 * Holds a record of ten text fields, an int and a boolean, and converts it to and from an Android
 * Parcel. writeToParcel writes the values in a fixed order with mixed types. The protected Parcel
 * constructor, used by CREATOR, reads them back in that identical order, with the same type at
 * each position. Because a Parcel carries no field names, reordering or changing a type on one
 * side alone shifts or corrupts every later field. The remaining methods are getters, setters and
 * a debug string.
 */
package com.zs.deconfig.splash.feature_models;

import android.os.Parcel;
import android.os.Parcelable;

public class EventPOJO implements Parcelable {

    private String featureCode;
    private String featureName;
    private String featureURL;
    private String reqType;
    private String order;
    private String insertStatus;
    private String date;
    private String selectStatus;
    private String linkStatus;

    /**
     * featureIconId and isSelected are the only non-string fields. In both parcel methods they sit
     * at fixed slots: the int comes after linkStatus, and the boolean comes last.
     */
    private int featureIconId;
    private String featureGroupName;
    private boolean isSelected;

    public EventPOJO() {
    }

    protected EventPOJO(Parcel in) {
        featureCode = in.readString();
        featureName = in.readString();
        featureURL = in.readString();
        reqType = in.readString();
        order = in.readString();
        insertStatus = in.readString();
        date = in.readString();
        selectStatus = in.readString();
        linkStatus = in.readString();
        // The int is read between linkStatus and featureGroupName because writeToParcel writes it
        // there. Reading it as a string instead would misread it and every value that follows.
        featureIconId = in.readInt();
        featureGroupName = in.readString();
        // The flag travels as a single byte. writeToParcel writes 1 for true and 0 for false, and
        // here any nonzero byte is taken as true.
        isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild EventPOJO objects
     * and arrays from a Parcel.
     */
    public static final Creator<EventPOJO> CREATOR = new Creator<EventPOJO>() {
        @Override
        public EventPOJO createFromParcel(Parcel in) {
            return new EventPOJO(in);
        }

        @Override
        public EventPOJO[] newArray(int size) {
            return new EventPOJO[size];
        }
    };

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureURL() {
        return featureURL;
    }

    public void setFeatureURL(String featureURL) {
        this.featureURL = featureURL;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getInsertStatus() {
        return insertStatus;
    }

    public void setInsertStatus(String insertStatus) {
        this.insertStatus = insertStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    public int getFeatureIconId() {
        return featureIconId;
    }

    public void setFeatureIconId(int featureIconId) {
        this.featureIconId = featureIconId;
    }

    public String getFeatureGroupName() {
        return featureGroupName;
    }

    public void setFeatureGroupName(String featureGroupName) {
        this.featureGroupName = featureGroupName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static Creator<EventPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        return "EventPOJO{" +
                "featureCode='" + featureCode + '\'' +
                ", featureName='" + featureName + '\'' +
                ", featureURL='" + featureURL + '\'' +
                ", reqType='" + reqType + '\'' +
                ", order='" + order + '\'' +
                ", insertStatus='" + insertStatus + '\'' +
                ", date='" + date + '\'' +
                ", selectStatus='" + selectStatus + '\'' +
                ", linkStatus='" + linkStatus + '\'' +
                ", featureIconId=" + featureIconId +
                ", featureGroupName='" + featureGroupName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings, an int and a byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureCode);
        dest.writeString(featureName);
        dest.writeString(featureURL);
        dest.writeString(reqType);
        dest.writeString(order);
        dest.writeString(insertStatus);
        dest.writeString(date);
        dest.writeString(selectStatus);
        dest.writeString(linkStatus);
        dest.writeInt(featureIconId);
        dest.writeString(featureGroupName);
        // The boolean is written last, as a byte, to match the final read in the Parcel
        // constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
