/*
 * Reads exhibitor rows and feature settings from the app's SQLite tables through the database
 * handle inherited from DbDao. Each query closes its cursor in a finally block, so the cursor is
 * released even when reading a column throws.
 */
package com.zs.deconfig.exhibitors;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.ExhibitorsPOJO;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorsDAO extends DbDao {

    public ExhibitorsDAO(Context context) {
        super(context);
    }

    /**
     * Returns every row of tb_exhibitors, sorted by name ascending, as an ArrayList; an empty
     * table gives an empty list, never null. The cat_logo column is stored in the clogo field that
     * the adapter loads.
     */
    public List<ExhibitorsPOJO> getAllExhibitors() {
        Cursor cursor = null;
        List<ExhibitorsPOJO> exhibitorsPOJOList = new ArrayList<>();
        try {
            cursor = database.query("tb_exhibitors",null,null,null,null,null,"name ASC");
            if (cursor != null){
                while (cursor.moveToNext()) {
                    ExhibitorsPOJO pojo = new ExhibitorsPOJO();
                    pojo.setName(cursor.getString(cursor.getColumnIndex("name")));
                    pojo.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    pojo.setClogo(cursor.getString(cursor.getColumnIndex("cat_logo")));
                    pojo.setStall_no(cursor.getString(cursor.getColumnIndex("stall_no")));
                    exhibitorsPOJOList.add(pojo);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exhibitorsPOJOList;
    }

    /**
     * Returns feature_name from the first row matching the code, or null when no row has that
     * code.
     */
    public String getThisFeatureName(String feature_code) {
        Cursor cursor = null;
        String name = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{feature_code}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Same lookup as getThisFeatureName, but returns feature_url; ExhibitorsActivity passes the
     * result directly to its Volley requests.
     */
    public String getFeatureUrl(String feature_code) {
        Cursor cursor = null;
        String url = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_url"}, "feature_code=?", new String[]{feature_code},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return url;
    }
}
