/*
 * Reads flight rows, and a feature's name and URL, through the database handle inherited from
 * DbDao. getAllFlightSchedule returns the name and file columns of every tb_flight row and never
 * returns null. The two lookups take a feature code, read only the first matching tb_feature row,
 * and return null when none matches. Every cursor is closed in a finally block, including when a
 * read throws.
 */
package com.zs.deconfig.flight_schedule;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class FlightScheduleDAO extends DbDao {
    public FlightScheduleDAO(Context context) {
        super(context);
    }

    public List<FlightSchedulePOJO> getAllFlightSchedule() {
        List<FlightSchedulePOJO> flightScheduleModels = new ArrayList<>();
        FlightSchedulePOJO flightScheduleModel;
        Cursor cursor = null;

        try {
            // Selects all columns with no filter or sort order, so rows arrive in the database's
            // own order.
            cursor = database.query("tb_flight", null, null, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    flightScheduleModel = new FlightSchedulePOJO();
                    flightScheduleModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                    flightScheduleModel.setFile(cursor.getString(cursor.getColumnIndex("file")));
                    flightScheduleModels.add(flightScheduleModel);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return flightScheduleModels;
    }

    /**
     * @param strFeatureCode : feature code from the caller.
     * @return feature name method will return the name of feature asscoiate with this feature code.
     */

    public String getThisFeatureName(String strFeatureCode) {

        String strFeatureName = null;
        Cursor cursor = null;

        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{strFeatureCode},
                    null, null, null);

            // moveToFirst is false when no row matches. The null name then reaches setTitle, and a
            // null URL reaches the Volley request.
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        return strFeatureName;

    }

    /**
     * @param featureCode feature code for the page..
     * @return API url.
     * this method will give url for api call.
     */

    public String getFeatureUrl(String featureCode) {
        String url = null;
        Cursor cursor = null;

        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code=?", new String[]{featureCode},
                    null, null, null);

            // Same lookup as getThisFeatureName, but for the URL column. Only the first matching
            // row is read.
            if (cursor != null && cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return url;
    }

}
