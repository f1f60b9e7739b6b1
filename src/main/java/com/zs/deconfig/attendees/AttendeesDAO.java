/*
 * Reads attendee rows, and the name and URL of a feature by its code, from the local SQLite
 * database through the database handle inherited from DbDao. AttendeesActivity uses it to fill its
 * list and to find the URL for each download request.
 */
package com.zs.deconfig.attendees;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

public class AttendeesDAO extends DbDao {

    private static final String TAG = AttendeesDAO.class.getSimpleName();

    public AttendeesDAO(Context mContext) {
        super(mContext);
    }

    /**
     * Reads every column of tb_attendees ordered by name ascending, and copies each row column by
     * column into an AttendeesPOJO. It returns an empty list, never null, when the table is empty
     * or the cursor is null.
     */
    public List<AttendeesPOJO> getAllAttendees() {
        List<AttendeesPOJO> attendeesPOJOList = new ArrayList<>();
        Cursor cursor = database.query("tb_attendees", null, null, null, null, null, "name ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AttendeesPOJO attendeesPOJO = new AttendeesPOJO();
                attendeesPOJO.setRegister_number(cursor.getString(cursor.getColumnIndex("reg_no")));
                attendeesPOJO.setName(cursor.getString(cursor.getColumnIndex("name")));
                attendeesPOJO.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                attendeesPOJO.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                attendeesPOJO.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                attendeesPOJO.setState(cursor.getString(cursor.getColumnIndex("state")));
                attendeesPOJO.setMobilenumber(cursor.getString(cursor.getColumnIndex("mobile_number")));
                attendeesPOJO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                attendeesPOJO.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                attendeesPOJO.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                attendeesPOJOList.add(attendeesPOJO);
            }
            // Closed only after the loop; if reading a row throws, the cursor is left open.
            cursor.close();
        }
        return attendeesPOJOList;
    }

    /**
     * Returns feature_name from the first tb_feature row whose feature_code equals the argument,
     * or null when none matches. The finally block closes the cursor even when the query or the
     * read throws.
     */
    public String getThisFeatureName(String featureCode) {
        String strFeatureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?",
                    new String[]{featureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return strFeatureName;
    }

    /**
     * Same lookup as getThisFeatureName, but for the feature_url column; with no matching row the
     * caller receives null as the request URL.
     */
    public String getFeatureUrl(String featureCode) {
        String featureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"}, "feature_code=?",
                    new String[]{featureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                featureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return featureUrl;
    }
}
