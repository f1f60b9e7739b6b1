/*
 * Reads venue layouts from tb_venue, and feature names and URLs from tb_feature, through the
 * database inherited from DbDao. Lookups by feature code use the first matching row and return
 * null when no row matches. Each method closes its cursor after reading.
 */
package com.zs.deconfig.venue;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class VenueLayoutDAO extends DbDao {

    public VenueLayoutDAO(Context context) {
        super(context);
    }

    /**
     * Returns every tb_venue row in query order, never null, and empty when the table has no rows.
     */
    public List<VenueLayoutPOJO> getAllVenueLayouts(){
        List<VenueLayoutPOJO> venueLayoutList = new ArrayList<>();

        // Queries all columns with no filter or ordering; only name and file are copied into each
        // POJO.
        Cursor cursor = database.query("tb_venue",null,
                null,null,null,null,null);

        if(cursor != null) {
            while(cursor.moveToNext())
            {
                VenueLayoutPOJO venueLayoutPOJO = new VenueLayoutPOJO();

                venueLayoutPOJO.setName(cursor.getString(cursor.getColumnIndex("name")));
                venueLayoutPOJO.setFile(cursor.getString(cursor.getColumnIndex("file")));
                venueLayoutList.add(venueLayoutPOJO);
            }
            cursor.close();
        }

        return venueLayoutList;
    }

    /**
     * Returns feature_name of the first tb_feature row with this code, or null if there is none.
     * The finally block closes the cursor even when the query or read throws.
     */
    public String getThisFeatureName(String strFeatureCode)
    {
        String strFeatureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{strFeatureCode}, null, null, null);

            if (cursor != null && cursor.moveToFirst())
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }
        return strFeatureName;
    }

    /**
     * Same lookup as getThisFeatureName, but for feature_url. The activity passes the result, null
     * included, straight to its request as the URL.
     */
    public String getFeatureUrl(String strFeatureCode)
    {
        String strFeatureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code=?", new String[]{strFeatureCode}, null, null, null);

            if (cursor != null && cursor.moveToFirst())
                strFeatureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
        }
        return strFeatureUrl;
    }
}
