/*
 * Stores downloaded event data in local tables and tracks which features still need downloading,
 * all through the database handle inherited from DbDao. Each insertFeature method writes one row
 * per list item into its own table, and the truncate methods empty tables before fresh data goes
 * in. Download progress is driven by flags: a getter returns one row whose download_status is 0,
 * the caller fetches that row's data, and a matching update method sets the flag to 1 so the next
 * getter call yields a different row. A second flag in tb_feature, select_status, works the same
 * way for chosen features: updateFeatureSelectStatus sets it and updateFeatureDeselectStatus
 * clears it.
 */
package com.zs.deconfig.splash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.directory.DirectoryResponsePOJO;
import com.zs.deconfig.splash.feature_models.AboutPOJO;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;
import com.zs.deconfig.splash.feature_models.AppHelpPOJO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;
import com.zs.deconfig.splash.feature_models.DirectoryCatPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.ExhibitorsPOJO;
import com.zs.deconfig.flight_schedule.FlightSchedulePOJO;
import com.zs.deconfig.splash.feature_models.InfoPOJO;
import com.zs.deconfig.splash.feature_models.MessagePOJO;
import com.zs.deconfig.splash.feature_models.ParkingPOJO;
import com.zs.deconfig.pickup.PickupPOJO;
import com.zs.deconfig.splash.feature_models.PostersPOJO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;
import com.zs.deconfig.speaker_details.SpeakerPOJO;
import com.zs.deconfig.splash.feature_models.SponsorsPOJO;
import com.zs.deconfig.stall_layout.StallLayoutPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;
import com.zs.deconfig.venue.VenueLayoutPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DbDao to reuse its database field. Every method runs its statements on that field
 * directly and opens no transaction of its own, so a batch insert that fails partway keeps the
 * rows already written unless a caller wraps the call in a transaction.
 */
public class SplashDAO extends DbDao {

    /**
     * Log tag built from the class's simple name; only truncateUpdateTable logs with it.
     */
    private static final String TAG = SplashDAO.class.getSimpleName();

    /**
     * Passes the context up to DbDao; all methods below use the inherited database field rather
     * than opening anything here.
     */
    public SplashDAO(Context context) {
        super(context);
    }

    /**
     * Returns the first tb_feature row still flagged download_status 0, or null when none is left
     * or the cursor is null. The query gives no ordering, so the database decides which pending
     * row comes first. After the caller handles the row, updateFeatureInsertStatus sets its flag
     * to 1 so this method moves on to the next feature; without that update it keeps returning the
     * same row.
     */
    public EventPOJO getFeatureNotDownloaded() {
        Cursor cursor = database.query("tb_feature", null, "download_status" + "=?",
                new String[] { String.valueOf(0) }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                EventPOJO pojo = new EventPOJO();
                pojo.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                pojo.setOrder(cursor.getString(cursor.getColumnIndex("feature_order")));
                pojo.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                pojo.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                pojo.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
                pojo.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                // This method has no finally block, so the cursor is closed here before the early
                // return, and again below for the no-row case.
                cursor.close();
                return pojo;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts one tb_program row per session. An empty list inserts nothing and returns 0. Only
     * the last insert's result is returned. For example, three sessions give three inserts, and
     * the value returned is the third insert's result, so a failure on the first or second insert
     * is not visible to the caller.
     */
    public long insertFeatureProgramDetails(List<ProgramPOJO> programListPOJO) {
        long l = 0;
        for (int i = 0; i < programListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("TID", programListPOJO.get(i).getTID());
            contentValues.put("HID", programListPOJO.get(i).getHID());
            contentValues.put("parent_cat_id", programListPOJO.get(i).getParent_cat_id());
            contentValues.put("topic_name", programListPOJO.get(i).getTopic_name());
            contentValues.put("topic_description", programListPOJO.get(i).getTopic_description());
            contentValues.put("session_date", programListPOJO.get(i).getSession_date());
            contentValues.put("hall_name", programListPOJO.get(i).getHall_name());
            contentValues.put("session_time_from", programListPOJO.get(i).getSession_time_from());
            contentValues.put("session_time_to", programListPOJO.get(i).getSession_time_to());
            contentValues.put("panel_members", programListPOJO.get(i).getPanel_members());
            contentValues.put("faculties", programListPOJO.get(i).getFaculties());
            contentValues.put("FID", programListPOJO.get(i).getFID());
            // The singular column chair_person receives the value of getChair_persons.
            contentValues.put("chair_person", programListPOJO.get(i).getChair_persons());
            l =database.insert("tb_program", null, contentValues);
        }
        return l;
    }

    /**
     * Writes each poster's name and file into tb_posters. Like the other list inserts, it returns
     * the last insert's result, or 0 for an empty list.
     */
    public long insertFeaturePostersDetails(List<PostersPOJO> postersListPOJO) {
        long l = 0;
        for (int i = 0; i < postersListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", postersListPOJO.get(i).getName());
            contentValues.put("file", postersListPOJO.get(i).getFile());
            l = database.insert("tb_posters", null, contentValues);
        }
        return l;
    }

    /**
     * Copies each speaker into tb_speakers_n. insertFeatureSpeakersIDetails writes the same eight
     * columns into tb_speakers_i, so the two tables differ only in which list the caller passes
     * in. A column change here usually needs the same change there.
     */
    public long insertFeatureSpeakersNDetails(List<SpeakerPOJO> speakersListPOJO) {
        long l = 0;
        for (int i = 0; i < speakersListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("FID", speakersListPOJO.get(i).getFid());
            contentValues.put("qualification", speakersListPOJO.get(i).getQualification());
            contentValues.put("designation", speakersListPOJO.get(i).getDesignation());
            contentValues.put("faculty_name", speakersListPOJO.get(i).getFaculty_name());
            contentValues.put("profile", speakersListPOJO.get(i).getProfile());
            contentValues.put("nationality", speakersListPOJO.get(i).getNationality());
            contentValues.put("country", speakersListPOJO.get(i).getCountry());
            contentValues.put("image", speakersListPOJO.get(i).getImage());
            l = database.insert("tb_speakers_n", null, contentValues);
        }
        return l;
    }

    /**
     * Same field-to-column mapping as insertFeatureSpeakersNDetails, but it targets tb_speakers_i.
     */
    public long insertFeatureSpeakersIDetails(List<SpeakerPOJO> speakersListPOJO) {
        long l = 0;
        for (int i = 0; i < speakersListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("FID", speakersListPOJO.get(i).getFid());
            contentValues.put("qualification", speakersListPOJO.get(i).getQualification());
            contentValues.put("designation", speakersListPOJO.get(i).getDesignation());
            contentValues.put("faculty_name", speakersListPOJO.get(i).getFaculty_name());
            contentValues.put("profile", speakersListPOJO.get(i).getProfile());
            contentValues.put("nationality", speakersListPOJO.get(i).getNationality());
            contentValues.put("country", speakersListPOJO.get(i).getCountry());
            contentValues.put("image", speakersListPOJO.get(i).getImage());
            l = database.insert("tb_speakers_i", null, contentValues);
        }
        return l;
    }

    /**
     * Maps each attendee into tb_attendees. Some names change on the way: getRegister_number is
     * stored as reg_no and getMobilenumber as mobile_number. Returns the last insert's result, or
     * 0 when the list is empty.
     */
    public long insertFeatureAttendeesDetails(List<AttendeesPOJO> attendeesListPOJO) {
        long l = 0;
        for (int i = 0; i < attendeesListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("reg_no", attendeesListPOJO.get(i).getRegister_number());
            contentValues.put("name", attendeesListPOJO.get(i).getName());
            contentValues.put("category_name", attendeesListPOJO.get(i).getCategory_name());
            contentValues.put("address", attendeesListPOJO.get(i).getAddress());
            contentValues.put("country", attendeesListPOJO.get(i).getCountry());
            contentValues.put("state", attendeesListPOJO.get(i).getState());
            contentValues.put("mobile_number", attendeesListPOJO.get(i).getMobilenumber());
            contentValues.put("email", attendeesListPOJO.get(i).getEmail());
            contentValues.put("photo", attendeesListPOJO.get(i).getPhoto());
            contentValues.put("barcode", attendeesListPOJO.get(i).getBarcode());
            l = database.insert("tb_attendees", null, contentValues);
        }
        return l;
    }

    /**
     * Stores only the id and name of each category, as main_cat_id and main_cat_name.
     * download_status is not written here, so getDirCategoryForDownload finds these rows only if
     * that column's default is 0.
     */
    public long insertFeatureDirectoryDetails(List<DirectoryCatPOJO> directoryCatListPOJO) {
        long l = 0;
        for (int i = 0; i < directoryCatListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("main_cat_id", directoryCatListPOJO.get(i).getId());
            contentValues.put("main_cat_name", directoryCatListPOJO.get(i).getCategory_name());
            l = database.insert("tb_dir_category", null, contentValues);
        }
        return l;
    }

    /**
     * Same name-and-file shape as the posters insert, targeting tb_parking.
     */
    public long insertFeatureParkingDetails(List<ParkingPOJO> parkingListPOJO) {
        long l = 0;
        for (int i = 0; i < parkingListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", parkingListPOJO.get(i).getName());
            contentValues.put("file", parkingListPOJO.get(i).getFile());
            l = database.insert("tb_parking", null, contentValues);
        }
        return l;
    }

    /**
     * Same name-and-file shape as the posters insert, targeting tb_pickup.
     */
    public long insertFeaturePickUpDetails(List<PickupPOJO> pickupListPOJO) {
        long l = 0;
        for (int i = 0; i < pickupListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", pickupListPOJO.get(i).getName());
            contentValues.put("file", pickupListPOJO.get(i).getFile());
            l = database.insert("tb_pickup", null, contentValues);
        }
        return l;
    }

    /**
     * Same name-and-file shape as the posters insert, targeting tb_flight.
     */
    public long insertFeatureFlightDetails(List<FlightSchedulePOJO> flightListPOJO) {
        long l = 0;
        for (int i = 0; i < flightListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", flightListPOJO.get(i).getName());
            contentValues.put("file", flightListPOJO.get(i).getFile());
            l = database.insert("tb_flight", null, contentValues);
        }
        return l;
    }

    /**
     * Inserts one hotel row per entry. getTelphone is stored in telephone and getMap_id in
     * loc_coordinates.
     */
    public long insertFeatureAccommodationDetails(List<AccommodationPOJO> accommodationListPOJO) {
        long l = 0;
        for (int i = 0; i < accommodationListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("hotelName", accommodationListPOJO.get(i).getHotel_name());
            contentValues.put("location", accommodationListPOJO.get(i).getLocation());
            contentValues.put("telephone", accommodationListPOJO.get(i).getTelphone());
            contentValues.put("email", accommodationListPOJO.get(i).getEmail());
            contentValues.put("distance", accommodationListPOJO.get(i).getDistance());
            contentValues.put("loc_coordinates", accommodationListPOJO.get(i).getMap_id());
            contentValues.put("website_url", accommodationListPOJO.get(i).getWebsite_url());
            // Every row inserted by this method gets manually_added set to 0, which separates it
            // from any tb_accommodation rows holding another value in that column.
            contentValues.put("manually_added",0);
            l = database.insert("tb_accommodation", null, contentValues);
        }
        return l;
    }

    /**
     * Same name-and-file shape as the posters insert, targeting tb_venue.
     */
    public long insertFeatureVenueDetails(List<VenueLayoutPOJO> venueListPOJO) {
        long l = 0;
        for (int i = 0; i < venueListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", venueListPOJO.get(i).getName());
            contentValues.put("file", venueListPOJO.get(i).getFile());
            l = database.insert("tb_venue", null, contentValues);
        }
        return l;
    }

    /**
     * Same name-and-file shape as the posters insert. The table is spelled tb_stall_Layout, the
     * same spelling truncateAllTables uses.
     */
    public long insertFeatureStallDetails(List<StallLayoutPOJO> stallListPOJO) {
        long l = 0;
        for (int i = 0; i < stallListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", stallListPOJO.get(i).getName());
            contentValues.put("file", stallListPOJO.get(i).getFile());
            l = database.insert("tb_stall_Layout", null, contentValues);
        }
        return l;
    }

    /**
     * Stores each attraction's category, title, description and icon. getMapID goes into map_id,
     * and location is kept as a separate column beside it.
     */
    public long insertFeatureAttractionDetails(List<AttractionsPOJO> attractionsPOJO) {
        long l = 0;
        for (int i = 0; i < attractionsPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category", attractionsPOJO.get(i).getCategory());
            contentValues.put("title", attractionsPOJO.get(i).getTitle());
            contentValues.put("description", attractionsPOJO.get(i).getDescription());
            contentValues.put("icon", attractionsPOJO.get(i).getIcon());
            contentValues.put("map_id", attractionsPOJO.get(i).getMapID());
            contentValues.put("location", attractionsPOJO.get(i).getLocation());
            l = database.insert("tb_attraction", null, contentValues);
        }
        return l;
    }

    /**
     * Inserts exhibitor name, category, stall number and logo; getClogo is stored under cat_logo.
     */
    public long insertFeatureExhibitorsDetails(List<ExhibitorsPOJO> exhibitorsPOJO) {
        long l = 0;
        for (int i = 0; i < exhibitorsPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", exhibitorsPOJO.get(i).getName());
            contentValues.put("category", exhibitorsPOJO.get(i).getCategory());
            contentValues.put("cat_logo", exhibitorsPOJO.get(i).getClogo());
            contentValues.put("stall_no", exhibitorsPOJO.get(i).getStall_no());
            l = database.insert("tb_exhibitors", null, contentValues);
        }
        return l;
    }

    /**
     * Inserts title, image and url for each sponsor. download_status is left to the column's
     * default, and getSponsorsForDownload later picks rows where that value is 0.
     */
    public long insertFeatureSponsorsDetails(List<SponsorsPOJO> sponsorsPOJO) {
        long l = 0;
        for (int i = 0; i < sponsorsPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", sponsorsPOJO.get(i).getTitle());
            contentValues.put("image", sponsorsPOJO.get(i).getImage());
            contentValues.put("url", sponsorsPOJO.get(i).getUrl());
            l = database.insert("tb_sponsors", null, contentValues);
        }
        return l;
    }

    /**
     * Inserts one tb_info_center row per entry, each holding a title and a description.
     */
    public long insertFeatureInfoDetails(List<InfoPOJO> infoPOJO) {
        long l = 0;
        for (int i = 0; i < infoPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", infoPOJO.get(i).getTitle());
            contentValues.put("description", infoPOJO.get(i).getDescription());
            l = database.insert("tb_info_center", null, contentValues);
        }
        return l;
    }

    /**
     * Takes a single AboutPOJO rather than a list and inserts exactly one tb_about row. Each call
     * adds a row, so calling it twice without truncateAboutTable in between leaves two rows.
     */
    public long insertFeatureAboutDetails(AboutPOJO aboutPOJO) {
        long l = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", aboutPOJO.getContent());
        l = database.insert("tb_about", null, contentValues);
        return l;
    }

    /**
     * Inserts one tb_help row per entry, each holding a title and a description.
     */
    public long insertFeatureAppHelpDetails(List<AppHelpPOJO> appHelpPOJO) {
        long l = 0;
        for (int i = 0; i < appHelpPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", appHelpPOJO.get(i).getTitle());
            contentValues.put("description", appHelpPOJO.get(i).getDescription());
            l = database.insert("tb_help", null, contentValues);
        }
        return l;
    }

    /**
     * Marks a feature as downloaded by setting download_status to 1 on every tb_feature row with
     * the pojo's feature code. This advances getFeatureNotDownloaded and drops the feature from
     * getAllNotDownloadedFeatures.
     */
    public void updateFeatureInsertStatus(EventPOJO featurePOJO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", "1");
        this.database.update("tb_feature", contentValues, "feature_code"+"=?", new String[] {featurePOJO.getFeatureCode()});
    }

    /**
     * Inserts one tb_message row per entry, each holding a date and a message.
     */
    public long insertFeatureMessageDetails(List<MessagePOJO> messageListPOJO) {
        long l = 0;
        for (int i = 0; i < messageListPOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", messageListPOJO.get(i).getDate());
            contentValues.put("message", messageListPOJO.get(i).getMessage());
            l = database.insert("tb_message", null, contentValues);
        }
        return l;
    }

    /**
     * Deletes every row from 24 content tables, including tb_dir_person and tb_update, which also
     * have their own truncate methods. tb_feature is not touched, so its download_status and
     * select_status flags survive; truncateFeatureTable clears that table separately.
     */
    public void truncateAllTables() {
        database.delete("tb_about", null, null);
        database.delete("tb_accommodation", null, null);
        database.delete("tb_attendees", null, null);
        database.delete("tb_attraction", null, null);
        database.delete("tb_dir_category", null, null);
        database.delete("tb_dir_person", null, null);
        database.delete("tb_exhibitors", null, null);
        database.delete("tb_flight", null, null);
        database.delete("tb_gallery", null, null);
        database.delete("tb_info_center", null, null);
        database.delete("tb_memo", null, null);
        database.delete("tb_parking", null, null);
        database.delete("tb_pickup", null, null);
        database.delete("tb_posters", null, null);
        database.delete("tb_program", null, null);
        database.delete("tb_remainder", null, null);
        database.delete("tb_sight_seeing", null, null);
        database.delete("tb_speakers_n", null, null);
        database.delete("tb_speakers_i", null, null);
        database.delete("tb_sponsors", null, null);
        database.delete("tb_stall_Layout", null, null);
        database.delete("tb_venue", null, null);
        database.delete("tb_update", null, null);
        database.delete("tb_message", null, null);
    }


/**
 * Returns true when tb_sponsors has no rows. If moveToFirst fails, the result is empty and the
 * inner else answers true. If it succeeds, getCount is at least 1 and the answer is false. The
 * finally block closes the cursor after every return inside the try.
 */
public boolean isSponsorsTableEmpty() {
    Cursor cursor = null;
    try {
        cursor = database.query("tb_sponsors", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int recordCount = cursor.getCount();
                if (recordCount > 0) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // No first row: the table has no records
                return true;
            }
        }
    } finally {
        if (cursor != null)
            cursor.close();
    }
    // Reached only when the query gave back a null cursor.
    return false;
}

    /**
     * Same logic as isSponsorsTableEmpty, applied to tb_dir_category. An empty result gives true,
     * any row gives false, and a null cursor falls through to false.
     */
    public boolean isDirectoryTableEmpty() {
        Cursor cursor = null;
        try {
            cursor = database.query("tb_dir_category", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int recordCount = cursor.getCount();
                    if (recordCount > 0) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    // No first row: the table has no records
                    return true;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * Returns the first sponsor whose download_status is 0, or null when every row is marked or
     * the cursor is null. The pojo carries _id so that updateSponsorsDownloadStatus can mark
     * exactly that row. The values are copied out as strings before finally closes the cursor, so
     * the returned pojo does not depend on it.
     */
    public SponsorsPOJO getSponsorsForDownload() {
        Cursor cursor = null;
        try {
             cursor = database.query("tb_sponsors", null, "download_status" + "=?",
                    new  String[] { String.valueOf(0) }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    SponsorsPOJO pojo = new SponsorsPOJO();
                    pojo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    pojo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    pojo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    pojo.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    return pojo;
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets download_status to 1 on the row with the pojo's _id, so the next getSponsorsForDownload
     * call returns a different sponsor. Because it is keyed on _id, two sponsors with the same
     * title are still marked one at a time.
     */
    public void updateSponsorsDownloadStatus(SponsorsPOJO sponsorsPOJO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", "1");
        this.database.update("tb_sponsors", contentValues, "_id=?",
                new String[] { sponsorsPOJO.get_id() });
    }

    /**
     * Returns the first tb_dir_category row whose download_status is 0, mapped back into the same
     * id and name fields that insertFeatureDirectoryDetails stored. Returns null when none remain.
     * Pair it with updateDirectoryDownloadStatus, which marks the row by main_cat_id.
     */
    public DirectoryCatPOJO getDirCategoryForDownload() {
        Cursor cursor = null;
        try {
            cursor = database.query("tb_dir_category", null, "download_status" + "=?",
                    new String[] { String.valueOf(0) }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DirectoryCatPOJO pojo = new DirectoryCatPOJO();
                    pojo.setId(cursor.getString(cursor.getColumnIndex("main_cat_id")));
                    pojo.setCategory_name(cursor.getString(cursor.getColumnIndex("main_cat_name")));
                    return pojo;
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Flattens each response's person list into tb_dir_person rows. category_name comes from each
     * response item, but every row gets the single cat_id argument as its category_id. For
     * example, two responses with 3 and 0 persons give three inserts, all tagged with cat_id, and
     * the return value is the third insert's result. A response with an empty person list adds
     * nothing.
     */
    public long insertFeatureDirectoryPersonsDetails(List<DirectoryResponsePOJO> directoryResponseListPOJO, String cat_id) {
        long l = 0;
        for (int i = 0; i < directoryResponseListPOJO.size(); i++) {
            for (int j = 0; j < directoryResponseListPOJO.get(i).getPersons().size(); j++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("category_name", directoryResponseListPOJO.get(i).getCat_name());
                contentValues.put("category_id", cat_id);
                contentValues.put("name", directoryResponseListPOJO.get(i).getPersons().get(j).getContact_person());
                contentValues.put("mobile_no", directoryResponseListPOJO.get(i).getPersons().get(j).getMobile());
                contentValues.put("designation", directoryResponseListPOJO.get(i).getPersons().get(j).getDesignation());
                l = database.insert("tb_dir_person", null, contentValues);
            }
        }
        return l;
    }

    /**
     * Marks the category with this main_cat_id as downloaded, so getDirCategoryForDownload moves
     * on to the next pending category.
     */
    public void updateDirectoryDownloadStatus(DirectoryCatPOJO dirCatPojo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", "1");
        this.database.update("tb_dir_category", contentValues, "main_cat_id"+"=?",
                new String[] { dirCatPojo.getId() });
    }

    /**
     * Clears only the person rows. Category rows and their download_status values stay as they
     * are, so categories already marked are not offered again by getDirCategoryForDownload.
     */
    public void truncateDirectoryPersonTable() {
        database.delete("tb_dir_person", null, null);
    }

    /**
     * Empties tb_update, then writes a debug log line under TAG.
     */
    public void truncateUpdateTable() {
        database.delete("tb_update", null, null);
        Log.d(TAG, "Update Table Truncated::::");
    }

    /**
     * Inserts one tb_update row per entry, storing getApi_title under feature_name along with the
     * feature code and date. modifyUpdateTable later changes the date by feature code, and
     * doUpdateFeatureCodes rewrites codes by feature_name.
     */
    public long insertFeatureUpdateTable(List<UpdatePOJO> updatePOJO) {
        long l = 0;
        for (int i = 0; i < updatePOJO.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("feature_name", updatePOJO.get(i).getApi_title());
            contentValues.put("feature_code", updatePOJO.get(i).getFeature_code());
            contentValues.put("date", updatePOJO.get(i).getDate());
            l = database.insert("tb_update", null, contentValues);
        }
        return l;
    }

    /**
     * Collects every tb_feature row with download_status 0, sorted by feature_name in ascending
     * order. The cursor starts before the first row, so moveToNext both advances and tests for
     * another row. An empty result gives an empty list rather than null. Unlike getThisFeature, it
     * does not read url_from_status.
     */
    public List<EventPOJO> getAllNotDownloadedFeatures() {
        List<EventPOJO> featureList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", null, "download_status" + "=?",
                    new String[]{"0"}, null, null, "feature_name" + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                    eventPOJO.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                    eventPOJO.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
                    eventPOJO.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                    eventPOJO.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                    eventPOJO.setOrder(cursor.getString(cursor.getColumnIndex("feature_order")));
                    featureList.add(eventPOJO);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return featureList;
    }

    /**
     * Looks up a feature by code and returns the first match, or null when there is none. It fills
     * the link status from url_from_status but never sets the order from feature_order.
     */
    public EventPOJO getThisFeature(String featureCode) {
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", null, "feature_code" + "=?",
                    new String[]{featureCode}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                    eventPOJO.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                    eventPOJO.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                    eventPOJO.setLinkStatus(cursor.getString(cursor.getColumnIndex("url_from_status")));
                    eventPOJO.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                    eventPOJO.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
                    return eventPOJO;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets select_status to 1 for each chosen feature's code. Returns what the last update call
     * returned, or 0 for an empty list; results for the earlier features are not kept.
     */
    public long updateFeatureSelectStatus(List<EventPOJO> selectedFeatures) {
        long l = 0;
        for (int i = 0; i < selectedFeatures.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("select_status", 1);
            l = database.update("tb_feature", contentValues, "feature_code" + "=?", new String[]{selectedFeatures.get(i).getFeatureCode()});
        }
        return l;
    }

    /**
     * Returns the first feature whose select_status is 1, or null when nothing is selected.
     * download_status is not checked, so a selected feature keeps being returned until
     * updateFeatureDeselectStatus clears its flag. Callers stepping through selections must
     * deselect each one after handling it, or they will loop on the same row.
     */
    public EventPOJO getSelectedFeatureForDownloaded() {
        Cursor cursor = database.query("tb_feature", null, "select_status" + "=?",
                new String[]{String.valueOf(1)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                EventPOJO pojo = new EventPOJO();
                pojo.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                pojo.setOrder(cursor.getString(cursor.getColumnIndex("feature_order")));
                pojo.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                pojo.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                pojo.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
                pojo.setLinkStatus(cursor.getString(cursor.getColumnIndex("url_from_status")));
                pojo.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                cursor.close();
                return pojo;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Sets select_status back to 0 for this feature code, which removes the feature from the
     * results of getSelectedFeatureForDownloaded.
     */
    public void updateFeatureDeselectStatus(EventPOJO eventPOJO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("select_status", "0");
        this.database.update("tb_feature", contentValues, "feature_code"+"=?", new String[] {eventPOJO.getFeatureCode()});
    }

    /**
     * Deletes every tb_feature row, and with them all download and selection flags;
     * truncateAllTables leaves this table alone.
     */
    public void truncateFeatureTable() {
        database.delete("tb_feature", null, null);
    }

    /**
     * Copies only the date from updatePOJO into the tb_update row whose feature_code equals the
     * event's code. updatePOJO's own feature code plays no part in choosing the row.
     */
    public void modifyUpdateTable(EventPOJO eventPOJO, UpdatePOJO updatePOJO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", updatePOJO.getDate());
        this.database.update("tb_update", contentValues, "feature_code" + "=?", new String[]{eventPOJO.getFeatureCode()});
    }

    /**
     * Reads the tb_feature row whose feature_code is the literal "126", or returns null when that
     * row is missing. The pojo is created before the query but is returned only when a row exists.
     */
    public EventPOJO getUpdateFeatureDetails() {
        Cursor cursor = null;
        EventPOJO eventPOJO = new EventPOJO();
        try {
            cursor = database.query("tb_feature", null, "feature_code" + "=?",
                    new String[]{"126"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    eventPOJO.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                    eventPOJO.setOrder(cursor.getString(cursor.getColumnIndex("feature_order")));
                    eventPOJO.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                    eventPOJO.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                    eventPOJO.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
                    eventPOJO.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                    return eventPOJO;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Returns the feature name stored for the given feature code
    public String getThisFeatureName(String featureCode) {

        // Asks only for the feature_name column. response stays null when no row matches, so an
        // unknown code gives null.
        Cursor cursor = null;
        String response = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"}, "feature_code" + "=?",
                    new String[]{featureCode}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    response = cursor.getString(cursor.getColumnIndex("feature_name"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return response;
    }

    /**
     * Deletes all tb_about rows and returns delete's result. Calling it before
     * insertFeatureAboutDetails keeps the table to one row.
     */
    public int truncateAboutTable() {
           return database.delete("tb_about", null, null);
    }


    /**
     * Rewrites feature_code in tb_update for three fixed feature_name values using literal SQL;
     * rows with any other feature_name keep their code. Each statement sets a constant, so running
     * the method twice gives the same result as running it once.
     */
    public void doUpdateFeatureCodes() {
         database.execSQL("UPDATE "+"tb_update"+" SET "+"feature_code"+" = '100' WHERE "+"feature_name"+" = 'cme'");
         database.execSQL("UPDATE "+"tb_update"+" SET "+"feature_code"+" = '103' WHERE "+"feature_name"+" = 'user_details'");
         database.execSQL("UPDATE "+"tb_update"+" SET "+"feature_code"+" = '102' WHERE "+"feature_name"+" = 'faculty'");
    }



}
