/*
 * Reads and writes accommodation rows in tb_accommodation through the database field inherited
 * from DbDao, mapping each row to an AccommodationPOJO. The manually_added column divides the rows
 * into two groups: 0 for the rows getAllAccomodation returns, and 1 for rows that insertMyHotel
 * stores and getMyAccommodation returns. Single hotels can be loaded, updated and deleted by _id.
 * Two more lookups fetch a feature's name and URL from tb_feature by feature code. Every query
 * closes its cursor in a finally block, so cursors are released even when mapping a row throws.
 */
package com.zs.deconfig.accomodation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;

import java.util.ArrayList;
import java.util.List;

public class AccomodationDAO extends DbDao {

    public AccomodationDAO(Context context) {
        super(context);
    }

    /**
     * Returns only rows whose manually_added is 0, in the order the query yields them, and an
     * empty list when none match.
     */
    public List<AccommodationPOJO> getAllAccomodation() {
        AccommodationPOJO pojo;

        List<AccommodationPOJO> accomodationPOJOS = new ArrayList<>();
        Cursor cursor = null;

        try {
            // A null column list selects every column; the flag is bound as the string "0" rather
            // than placed in the SQL text.
            cursor = database.query("tb_accommodation",
                    null, "manually_added=?",
                    new String[]{String.valueOf(0)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pojo = new AccommodationPOJO();
                    pojo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    pojo.setHotel_name(cursor.getString(cursor.getColumnIndex("hotelName")));
                    pojo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    pojo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    pojo.setTelphone(cursor.getString(cursor.getColumnIndex("telephone")));
                    pojo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    // The loc_coordinates column is stored in the pojo's map_id field, and the
                    // same mapping is used on every read and write in this class.
                    pojo.setMap_id(cursor.getString(cursor.getColumnIndex("loc_coordinates")));
                    pojo.setWebsite_url(cursor.getString(cursor.getColumnIndex("website_url")));
                    pojo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                    accomodationPOJOS.add(pojo);
                }
            }
        } finally {
            // Runs whether or not mapping throws, so a failed read still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return accomodationPOJOS;
    }

    /**
     * Same mapping as getAllAccomodation, but only for rows with manually_added set to 1.
     */
    public List<AccommodationPOJO> getMyAccommodation() {
        AccommodationPOJO pojo;

        List<AccommodationPOJO> accomodationPOJOS = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query("tb_accommodation",
                    null, "manually_added=?",
                    new String[]{String.valueOf(1)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pojo = new AccommodationPOJO();
                    pojo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    pojo.setHotel_name(cursor.getString(cursor.getColumnIndex("hotelName")));
                    pojo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    pojo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    pojo.setTelphone(cursor.getString(cursor.getColumnIndex("telephone")));
                    pojo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    pojo.setMap_id(cursor.getString(cursor.getColumnIndex("loc_coordinates")));
                    pojo.setWebsite_url(cursor.getString(cursor.getColumnIndex("website_url")));
                    pojo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                    accomodationPOJOS.add(pojo);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accomodationPOJOS;
    }

    /**
     * Setting manually_added to 1 puts the new row in the getMyAccommodation group. No _id or
     * distance is written, and the value returned is whatever database.insert reports.
     */
    public long insertMyHotel(AccommodationPOJO pojo) {
        ContentValues values = new ContentValues();
        values.put("hotelName", pojo.getHotel_name());
        values.put("location", pojo.getLocation());
        values.put("address", pojo.getAddress());
        values.put("telephone", pojo.getTelphone());
        values.put("email", pojo.getEmail());
        values.put("loc_coordinates", pojo.getMap_id());
        values.put("website_url", pojo.getWebsite_url());
        values.put("manually_added", 1);
        return database.insert("tb_accommodation", null, values);
    }

    /**
     * If no row matches, this returns an empty pojo with id 0 rather than null. Distance is not
     * read. If several rows matched, the last one would win.
     */
    public AccommodationPOJO getAddedHotelItemById(String id) {
        AccommodationPOJO pojo = new AccommodationPOJO();

        Cursor cursor = null;
        try {
            // The id arrives as a String and is bound as the selection argument unchanged.
            cursor = database.query("tb_accommodation", null, "_id=?",
                    new String[]{id}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pojo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    pojo.setHotel_name(cursor.getString(cursor.getColumnIndex("hotelName")));
                    pojo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    pojo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    pojo.setTelphone(cursor.getString(cursor.getColumnIndex("telephone")));
                    pojo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    pojo.setMap_id(cursor.getString(cursor.getColumnIndex("loc_coordinates")));
                    pojo.setWebsite_url(cursor.getString(cursor.getColumnIndex("website_url")));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pojo;
    }

    /**
     * Deletes by _id alone, whatever the row's manually_added flag; an id with no row deletes
     * nothing.
     */
    public void deleteMyHotelById(int id) {
        database.delete("tb_accommodation", "_id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Updates by the pojo's id. Distance is left unchanged. Returns the number of rows affected, 0
     * when the id is missing.
     */
    public int updateMyHotelDetails(AccommodationPOJO pojo) {

        ContentValues values = new ContentValues();
        values.put("hotelName", pojo.getHotel_name());
        values.put("location", pojo.getLocation());
        values.put("address", pojo.getAddress());
        values.put("telephone", pojo.getTelphone());
        values.put("email", pojo.getEmail());
        values.put("loc_coordinates", pojo.getMap_id());
        values.put("website_url", pojo.getWebsite_url());

        // manually_added is not among the updated values, so a row stays in whichever group it was
        // already in.
        return database.update("tb_accommodation", values, "_id =?",
                new String[]{String.valueOf(pojo.getId())});
    }

    /**
     * Returns feature_name from the first row whose feature_code matches, or null when there is no
     * such row.
     */
    public String getThisFeatureName(String featureCode) {
        String featureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{featureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                featureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return featureName;
    }

    /**
     * Works like getThisFeatureName but reads feature_url, again returning null when no row
     * matches.
     */
    public String getFeatureUrl(String featureCode) {
        String featureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code=?", new String[]{featureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                featureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return featureUrl;
    }
}
