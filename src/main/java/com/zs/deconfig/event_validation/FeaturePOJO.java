/*
 * Holds a single feature entry: code, name, URL, request type, order, date, select status, link
 * status, an icon id int and a group name. EventDAO copies the code, name, order, URL, request
 * type, link status and select status into each tb_feature row, while date, featureIconId and
 * featureGroupName go into no row. writeToParcel and the Parcel constructor form a pair whose
 * field order must match: eight strings, one int, then one more string.
 */
package com.zs.deconfig.event_validation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * here we prepare the feature list for getting entire event information
 */
public class FeaturePOJO implements Parcelable {
    private String featureCode;
    private String featureName;
    private String featureURL;
    private String reqType;
    /**
     * Stored in feature_order, which getAllFeatures uses for its sort.
     */
    private String order;
    private String date;
    private String selectStatus;
    /**
     * Written to the url_from_status column, not to a column with the same name.
     */
    private String linkStatus;
    /**
     * The only int field; it is 0 when unset and is parceled with writeInt and readInt between
     * linkStatus and featureGroupName.
     */
    private int featureIconId;
    private String featureGroupName;

    public FeaturePOJO() {
    }

    /**
     * Reads in the same sequence as writeToParcel, so a new field must be added at the same
     * position in both.
     */
    protected FeaturePOJO(Parcel in) {
        featureCode = in.readString();
        featureName = in.readString();
        featureURL = in.readString();
        reqType = in.readString();
        order = in.readString();
        date = in.readString();
        selectStatus = in.readString();
        linkStatus = in.readString();
        // Reading this slot as a string instead of an int would shift every later field.
        featureIconId = in.readInt();
        featureGroupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureCode);
        dest.writeString(featureName);
        dest.writeString(featureURL);
        dest.writeString(reqType);
        dest.writeString(order);
        dest.writeString(date);
        dest.writeString(selectStatus);
        dest.writeString(linkStatus);
        dest.writeInt(featureIconId);
        dest.writeString(featureGroupName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by FeatureMainGroupPOJO's createTypedArrayList to rebuild each element of its list.
     */
    public static final Creator<FeaturePOJO> CREATOR = new Creator<FeaturePOJO>() {
        @Override
        public FeaturePOJO createFromParcel(Parcel in) {
            return new FeaturePOJO(in);
        }

        @Override
        public FeaturePOJO[] newArray(int size) {
            return new FeaturePOJO[size];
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

    public static Creator<FeaturePOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // featureIconId is printed without quotes because it is an int.
        return "FeaturePOJO{" +
                "featureCode='" + featureCode + '\'' +
                ", featureName='" + featureName + '\'' +
                ", featureURL='" + featureURL + '\'' +
                ", reqType='" + reqType + '\'' +
                ", order='" + order + '\'' +
                ", date='" + date + '\'' +
                ", selectStatus='" + selectStatus + '\'' +
                ", linkStatus='" + linkStatus + '\'' +
                ", featureIconId=" + featureIconId +
                ", featureGroupName='" + featureGroupName + '\'' +
                '}';
    }
}
