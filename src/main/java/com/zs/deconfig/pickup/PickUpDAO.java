/*
 * Reads the local tables behind the pickup screen, using the database handle inherited from DbDao.
 * It returns every tb_pickup row as a PickupPOJO with its name and file, and it looks up the
 * feature_name or feature_url in tb_feature for a given feature code. The two tb_feature lookups
 * follow the same pattern: each closes its cursor in finally and returns null when no row matches.
 */
package com.zs.deconfig.pickup;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class PickUpDAO extends DbDao {
    public PickUpDAO(Context context) {
        super(context);
    }

    /**
     * Returns an empty list, never null, when the table has no rows or the query yields no cursor.
     * Rows keep the order in which the query returns them.
     */
    public List<PickupPOJO> getAllPickUp() {
        List<PickupPOJO> pickupResponseModelList = new ArrayList<>();
        Cursor pickUpCursor = database.query("tb_pickup", null, null, null, null, null, null);
        if (pickUpCursor != null) {
            while (pickUpCursor.moveToNext()) {
                PickupPOJO pickupDetails = new PickupPOJO();
                pickupDetails.setName(pickUpCursor.getString(pickUpCursor.getColumnIndex("name")));
                pickupDetails.setFile(pickUpCursor.getString(pickUpCursor.getColumnIndex("file")));
                pickupResponseModelList.add(pickupDetails);
            }
            pickUpCursor.close();
        }
        return pickupResponseModelList;
    }

    public String getThisFeatureName(String strFeatureCode) {
        Cursor featureCursor = null;
        String strFeatureName = null;
        try {
            featureCursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code=?",
                    new String[]{strFeatureCode},
                    null, null, null);

            // Only the first matching row is read, so other rows with the same code are ignored.
            // When no row matches, the result stays null.
            if (featureCursor != null && featureCursor.moveToFirst()) {
                strFeatureName = featureCursor.getString(featureCursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (featureCursor != null) {
                featureCursor.close();
            }
        }
        return strFeatureName;
    }

    /**
     * Does the same lookup as getThisFeatureName but reads the feature_url column; the activity
     * uses it to get the address for each request.
     */
    public String getFeatureUrl(String strFeatureCode) {
        Cursor featureCursor = null;
        String strFeatureCodeURL = null;
        try {
            featureCursor = database.query("tb_feature",
                    new String[]{"feature_url"},
                    "feature_code=?",
                    new String[]{strFeatureCode},
                    null, null, null);

            if (featureCursor != null && featureCursor.moveToFirst()) {
                strFeatureCodeURL = featureCursor.getString(featureCursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (featureCursor != null) {
                featureCursor.close();
            }
        }
        return strFeatureCodeURL;
    }
}
