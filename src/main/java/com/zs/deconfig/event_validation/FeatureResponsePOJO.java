/*
 * Maps the top-level JSON body of the event feature request: a status string, event identity and
 * metadata fields, and the list of main groups. EventChooseActivity builds it with
 * GlobalClass.deserializeFromJson, branches on status, stores the metadata strings in preferences
 * and passes mainGroups to EventDAO. Parcelable support writes ten strings and then the typed
 * group list, and the Parcel constructor reads them back in that same sequence, nesting
 * FeatureMainGroupPOJO and, in turn, FeaturePOJO parceling.
 */
package com.zs.deconfig.event_validation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Here we Parse the Response for getting entire event information
 */

public class FeatureResponsePOJO implements Parcelable {
    /**
     * EventChooseActivity acts on "Success", "Failed" and "Invalid event", and handles null or
     * empty separately.
     */
    private String status;
    /**
     * Stored under "event_id"; this is separate from the typed ID stored under
     * "event_id_for_directory".
     */
    private String eventID;
    private String modifiedDate;
    private String eventName;
    /**
     * Stored under "common_app_url".
     */
    private String baseURL;
    private String notificationKey;
    /**
     * Stored under the key "start_name", while eventEndDate goes under "end_date".
     */
    private String eventStartDate;
    private String eventEndDate;
    private String location;
    /**
     * Stored under "icon_url".
     */
    private String eventIcon;
    /**
     * When null or empty on a "Success" reply, "No Data Found !" is shown and nothing is stored.
     */
    private List<FeatureMainGroupPOJO> mainGroups;

    public FeatureResponsePOJO() {
    }

    /**
     * The read order must mirror writeToParcel: ten strings, then the group list.
     */
    protected FeatureResponsePOJO(Parcel in) {
        status = in.readString();
        eventID = in.readString();
        modifiedDate = in.readString();
        eventName = in.readString();
        baseURL = in.readString();
        notificationKey = in.readString();
        eventStartDate = in.readString();
        eventEndDate = in.readString();
        location = in.readString();
        eventIcon = in.readString();
        // Read last because writeToParcel writes it last; each group rebuilds its own features
        // through FeaturePOJO.CREATOR.
        mainGroups = in.createTypedArrayList(FeatureMainGroupPOJO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(eventID);
        dest.writeString(modifiedDate);
        dest.writeString(eventName);
        dest.writeString(baseURL);
        dest.writeString(notificationKey);
        dest.writeString(eventStartDate);
        dest.writeString(eventEndDate);
        dest.writeString(location);
        dest.writeString(eventIcon);
        dest.writeTypedList(mainGroups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR that the Parcelable framework uses to rebuild this response.
     */
    public static final Creator<FeatureResponsePOJO> CREATOR = new Creator<FeatureResponsePOJO>() {
        @Override
        public FeatureResponsePOJO createFromParcel(Parcel in) {
            return new FeatureResponsePOJO(in);
        }

        @Override
        public FeatureResponsePOJO[] newArray(int size) {
            return new FeatureResponsePOJO[size];
        }
    };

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

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventIcon() {
        return eventIcon;
    }

    public void setEventIcon(String eventIcon) {
        this.eventIcon = eventIcon;
    }

    public List<FeatureMainGroupPOJO> getMainGroups() {
        return mainGroups;
    }

    public void setMainGroups(List<FeatureMainGroupPOJO> mainGroups) {
        this.mainGroups = mainGroups;
    }

    public static Creator<FeatureResponsePOJO> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Logged in onResponse after deserialization; it includes every nested group and feature,
        // so the log line grows with the response.
        return "FeatureResponsePOJO{" +
                "status='" + status + '\'' +
                ", eventID='" + eventID + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", eventName='" + eventName + '\'' +
                ", baseURL='" + baseURL + '\'' +
                ", notificationKey='" + notificationKey + '\'' +
                ", eventStartDate='" + eventStartDate + '\'' +
                ", eventEndDate='" + eventEndDate + '\'' +
                ", location='" + location + '\'' +
                ", eventIcon='" + eventIcon + '\'' +
                ", mainGroups=" + mainGroups +
                '}';
    }
}
