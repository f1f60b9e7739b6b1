/*
 * Parcelable bundle of header strings (status, company name, event id, company email, agent name
 * and phone) together with a list of AttendeesPOJO visitor entries. The list is written and read
 * as a typed list through AttendeesPOJO.CREATOR, so the whole object, entries included, can travel
 * in an Intent or Bundle.
 */
package com.zs.deconfig.visitors_book;

import android.os.Parcel;
import android.os.Parcelable;

import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.List;

public class VisitorsSubmitPOJO implements Parcelable {

    private String status;
    private String companyName;
    private String eventId;
    private String companyEmail;
    private String agentName;
    private String agentPhone;
    /**
     * Holds AttendeesPOJO, the same type that getAllVisitors returns and that
     * changeSyncStatusSuccess accepts.
     */
    private List<AttendeesPOJO> visitorsList;

    public VisitorsSubmitPOJO() {
    }

    /**
     * The read order must match writeToParcel exactly: six strings, then the typed list.
     */
    protected VisitorsSubmitPOJO(Parcel in) {
        status = in.readString();
        companyName = in.readString();
        eventId = in.readString();
        companyEmail = in.readString();
        agentName = in.readString();
        agentPhone = in.readString();
        // createTypedArrayList returns null when a null list was written, so a null list survives
        // the round trip as null, not as an empty list.
        visitorsList = in.createTypedArrayList(AttendeesPOJO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(companyName);
        dest.writeString(eventId);
        dest.writeString(companyEmail);
        dest.writeString(agentName);
        dest.writeString(agentPhone);
        // writeTypedList writes a count followed by each element through its own writeToParcel, so
        // the list must hold AttendeesPOJO objects.
        dest.writeTypedList(visitorsList);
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public List<AttendeesPOJO> getVisitorsList() {
        return visitorsList;
    }

    public void setVisitorsList(List<AttendeesPOJO> visitorsList) {
        this.visitorsList = visitorsList;
    }

    public static Creator<VisitorsSubmitPOJO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Creator<VisitorsSubmitPOJO> CREATOR = new Creator<VisitorsSubmitPOJO>() {
        @Override
        public VisitorsSubmitPOJO createFromParcel(Parcel in) {
            return new VisitorsSubmitPOJO(in);
        }

        @Override
        public VisitorsSubmitPOJO[] newArray(int size) {
            return new VisitorsSubmitPOJO[size];
        }
    };

    @Override
    public String toString() {
        return "VisitorsSubmitPOJO{" +
                "status='" + status + '\'' +
                ", companyName='" + companyName + '\'' +
                ", eventId='" + eventId + '\'' +
                ", companyEmail='" + companyEmail + '\'' +
                ", agentName='" + agentName + '\'' +
                ", agentPhone='" + agentPhone + '\'' +
                ", visitorsList=" + visitorsList +
                '}';
    }
}
