/*
 * Reads help content and feature metadata from the local database through the database field
 * inherited from DbDao. Every query closes its cursor in a finally block, even when reading
 * throws. Feature lookups match tb_feature on feature_code and return null when no row matches.
 * getAppHelp reads only the first row of tb_help.
 */
package com.zs.deconfig.app_help;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AppHelpPOJO;

public class AppHelpDAO extends DbDao {

    public AppHelpDAO(Context context) {
        super(context);
    }

    /**
     * Always returns a new object. Title and description are set from the first row only, in
     * whatever order the unsorted query yields, and stay unset when the table is empty.
     */
    public AppHelpPOJO getAppHelp() {
        AppHelpPOJO appHelpPOJO = new AppHelpPOJO();
        Cursor cursorAppHelp = null;
        try {
            cursorAppHelp = database.query("tb_help", null, null, null, null, null, null);
            // On a freshly opened cursor, moveToNext lands on the first row, just as moveToFirst
            // would.
            if (cursorAppHelp != null && cursorAppHelp.moveToNext()) {
                appHelpPOJO.setTitle(cursorAppHelp.getString(cursorAppHelp.getColumnIndex("title")));
                appHelpPOJO.setDescription(cursorAppHelp.getString(cursorAppHelp.getColumnIndex("description")));
            }
        } finally {
            if (cursorAppHelp != null) cursorAppHelp.close();
        }
        return appHelpPOJO;
    }
    /**
     * The code is bound through the "?" placeholder rather than concatenated into the SQL. If
     * several rows share the code, the first one returned wins.
     */
    public String getThisFeatureName(String featureCode) {
        String featureName = null;
        Cursor cursor = null;
        try {
            String tableName = "tb_feature";
            String columns = "feature_name";
            String selection = "feature_code" + "=?";
            String[] selectionArgs = new String[]{featureCode};
            cursor = database.query(tableName, new String[]{columns}, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                featureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return featureName;
    }
    /**
     * Follows the same lookup as getThisFeatureName but returns feature_url. The result is null
     * when no row matches or when the stored URL is null.
     */
    public String getFeatureUrl(String strFeatureCode) {
        String featureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code" + "=?",
                    new String[]{strFeatureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                featureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return featureUrl;
    }

}
