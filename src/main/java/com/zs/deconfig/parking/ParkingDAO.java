/*
 * Reads parking documents and feature settings from the local database through the database handle
 * inherited from DbDao. getAllParking builds ParkingPOJO rows from tb_parking. The other two
 * methods each look up one column of tb_feature by feature code, as ParkingActivity does with
 * codes 105 and 126.
 */
package com.zs.deconfig.parking;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.ParkingPOJO;

import java.util.ArrayList;
import java.util.List;

public class ParkingDAO extends DbDao {

    public ParkingDAO(Context context) {
        super(context);
    }

    public List<ParkingPOJO> getAllParking() {

        List<ParkingPOJO> parkingList = new ArrayList<>();

        // Reads every column and row in storage order, with no sorting.
        Cursor cursor = database.query("tb_parking", null, null, null, null, null, null);

        // The method returns a list in every case, empty when the table has no rows, so callers
        // only need isEmpty.
        if (cursor != null) {

            while (cursor.moveToNext()) {
                ParkingPOJO parkingPOJO = new ParkingPOJO();

                // Only the name and file columns are read; getColumnIndex gives -1 when a column
                // is missing.
                parkingPOJO.setName(cursor.getString(cursor.getColumnIndex("name")));
                parkingPOJO.setFile(cursor.getString(cursor.getColumnIndex("file")));

                parkingList.add(parkingPOJO);
            }
            cursor.close();
        }

        return parkingList;
    }

    public String getThisFeatureName(String strFeatureCode) {
        String strFeatureName = null;
        Cursor cursor = null;
        // Returns null when no row has the code; with several matches, the first row the query
        // returns wins. The finally block closes the cursor even if reading it throws.
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{strFeatureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return strFeatureName;
    }

    public String getFeatureUrl(String strFeatureCode) {
        // Same lookup as getThisFeatureName, for the feature_url column; the result is null when
        // the code has no row.
        String strFeatureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code=?", new String[]{strFeatureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return strFeatureUrl;
    }
}
