/*
 * Holds one main group of features, namely its name, code, order and FeaturePOJO list, as
 * deserialized from the server response and read by EventDAO when it writes rows. Parcelable is
 * implemented so the object can travel through a Parcel. The protected constructor must read the
 * fields in exactly the order writeToParcel writes them, and the feature list is written and
 * rebuilt as a typed list through FeaturePOJO.CREATOR.
 */
package com.zs.deconfig.event_validation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * here we prepare the main group list for  getting entire event information
 */
public class FeatureMainGroupPOJO implements Parcelable {
    private String mainGroupName;
    private String mainGroupCode;
    /**
     * The order is kept as a String and stored in main_group_order as given.
     */
    private String mainGroupOrder;
    private List<FeaturePOJO> features;

    public FeatureMainGroupPOJO() {
    }

    /**
     * The read sequence must match writeToParcel: three strings, then the typed feature list.
     */
    protected FeatureMainGroupPOJO(Parcel in) {
        mainGroupName = in.readString();
        mainGroupCode = in.readString();
        mainGroupOrder = in.readString();
        // writeTypedList and createTypedArrayList pair up, so a null list is restored as null and
        // each element is rebuilt through FeaturePOJO.CREATOR.
        features = in.createTypedArrayList(FeaturePOJO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainGroupName);
        dest.writeString(mainGroupCode);
        dest.writeString(mainGroupOrder);
        dest.writeTypedList(features);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The static CREATOR is what the Parcelable framework and createTypedArrayList use to rebuild
     * instances.
     */
    public static final Creator<FeatureMainGroupPOJO> CREATOR = new Creator<FeatureMainGroupPOJO>() {
        @Override
        public FeatureMainGroupPOJO createFromParcel(Parcel in) {
            return new FeatureMainGroupPOJO(in);
        }

        @Override
        public FeatureMainGroupPOJO[] newArray(int size) {
            return new FeatureMainGroupPOJO[size];
        }
    };

    public String getMainGroupName() {
        return mainGroupName;
    }

    public void setMainGroupName(String mainGroupName) {
        this.mainGroupName = mainGroupName;
    }

    public String getMainGroupCode() {
        return mainGroupCode;
    }

    public void setMainGroupCode(String mainGroupCode) {
        this.mainGroupCode = mainGroupCode;
    }

    public String getMainGroupOrder() {
        return mainGroupOrder;
    }

    public void setMainGroupOrder(String mainGroupOrder) {
        this.mainGroupOrder = mainGroupOrder;
    }

    public List<FeaturePOJO> getFeatures() {
        return features;
    }

    public void setFeatures(List<FeaturePOJO> features) {
        this.features = features;
    }

    public static Creator<FeatureMainGroupPOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // The features list prints through each FeaturePOJO's own toString.
        return "FeatureMainGroupPOJO{" +
                "mainGroupName='" + mainGroupName + '\'' +
                ", mainGroupCode='" + mainGroupCode + '\'' +
                ", mainGroupOrder='" + mainGroupOrder + '\'' +
                ", features=" + features +
                '}';
    }
}
