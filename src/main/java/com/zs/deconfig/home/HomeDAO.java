/*
 * Reads and maintains feature data in the local SQLite database through the database handle
 * inherited from DbDao. tb_feature is the central table: getAllFeatures turns its rows into a flat
 * list of FeaturePOJOs, and getFeaturesFromDB groups them by main_group_code.
 * compareFeatureListWithUpdateDb matches incoming update entries against tb_update, but only for
 * features whose download_status is 1, and updateFeatureInsertStatus sets that status back to 0.
 * The truncate and delete methods clear tables either entirely or by a condition.
 */
package com.zs.deconfig.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.event_validation.FeaturePOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeDAO extends DbDao {

    private static final String TAG = HomeDAO.class.getName();

    public HomeDAO(Context context) {
        super(context);
    }

    /**
     * Get all features
     *
     * @return List of 'FeaturePOJO'
     */
    public List<FeaturePOJO> getAllFeatures() {
        List<FeaturePOJO> featuresList = new ArrayList<>();

        // Null columns select every column; rows come back sorted by feature_order ascending.
        Cursor cursor = database.query(
                "tb_feature",
                null,
                null,
                null,
                null,
                null,
                "feature_order ASC");

        // An empty table yields an empty list, never null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FeaturePOJO featurePOJO = new FeaturePOJO();
                featurePOJO.setFeatureCode(cursor.getString(cursor
                        .getColumnIndex("feature_code")));
                featurePOJO.setFeatureName(cursor.getString(cursor
                        .getColumnIndex("feature_name")));
                featurePOJO.setFeatureURL(cursor.getString(cursor
                        .getColumnIndex("feature_url")));
                featurePOJO.setReqType(cursor.getString(cursor
                        .getColumnIndex("req_type")));
                // The order is read as a string and stored as such on the POJO.
                featurePOJO.setOrder(cursor.getString(cursor
                        .getColumnIndex("feature_order")));

                featuresList.add(featurePOJO);
            }
            cursor.close();
        }

        return featuresList;
    }

    /**
     * Deletes all rows from every feature table
     */
    public void truncateAllTables() {
        // Each delete with a null where clause removes every row but keeps the table. tb_feature
        // and tb_update are included, so getAllFeatures and getFeaturesFromDB return empty results
        // afterwards.
        database.delete("tb_about", null, null);
        database.delete("tb_accommodation", null, null);
        database.delete("tb_attendees", null, null);
        database.delete("tb_attraction", null, null);
        database.delete("tb_chat_counter", null, null);
        database.delete("tb_dir_category", null, null);
        database.delete("tb_dir_person", null, null);
        database.delete("tb_exhibitors", null, null);
        database.delete("tb_feature", null, null);
        database.delete("tb_flight", null, null);
        database.delete("tb_gallery", null, null);
        database.delete("tb_help", null, null);
        database.delete("tb_info_center", null, null);
        database.delete("tb_memo", null, null);
        database.delete("tb_message", null, null);
        database.delete("tb_notification", null, null);
        database.delete("tb_parking", null, null);
        database.delete("tb_pickup", null, null);
        database.delete("tb_posters", null, null);
        database.delete("tb_program", null, null);
        database.delete("tb_remainder", null, null);
        database.delete("tb_sight_seeing", null, null);
        database.delete("tb_speakers_i", null, null);
        database.delete("tb_speakers_n", null, null);
        database.delete("tb_sponsors", null, null);
        database.delete("tb_stall_Layout", null, null);
        database.delete("tb_venue", null, null);
        database.delete("tb_update", null, null);
    }


    /**
     * For each update entry with a non-empty feature code, collects the tb_update rows for that
     * code whose date is earlier than the entry's date. Rows count only when the feature has
     * download_status 1 in tb_feature. For example, an entry for code "105" returns the stored
     * rows for 105 with an older date only if feature 105 is marked as downloaded. Entries with a
     * null or empty code are skipped.
     */
    public List<UpdatePOJO> compareFeatureListWithUpdateDb (List<UpdatePOJO > updateList){
        List<UpdatePOJO> updatePOJOList = new ArrayList<>();
        Cursor cursor = null;
        try {
            for (int i = 0 ; i < updateList.size() ; i++){
                if (updateList.get(i).getFeature_code()!= null && !updateList.get(i).getFeature_code().isEmpty()){
                // If the feature is not marked as downloaded, the subquery returns no row, so the
                // equality matches nothing and the entry adds no results.
                String query = "SELECT * from tb_update where date < ?" +
                        " and feature_code = (SELECT feature_code FROM tb_feature WHERE download_status = 1 AND feature_code = ?)";
                Log.d(TAG, query);
                cursor = database.rawQuery(query, new String[]{String.valueOf(updateList.get(i).getDate()),
                        updateList.get(i).getFeature_code()});
                // A new cursor is opened for each entry and closed after it is read; finally
                // closes the last one if reading it fails.
                if (cursor != null) {
                    while (cursor.moveToNext()){
                        UpdatePOJO updatePOJO = new UpdatePOJO();
                        updatePOJO.setFeature_code(cursor.getString(cursor.getColumnIndex("feature_code")));
                        // The api title is filled from the feature_name column of the tb_update
                        // row.
                        updatePOJO.setApi_title(cursor.getString(cursor.getColumnIndex("feature_name")));
                        updatePOJO.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        updatePOJOList.add(updatePOJO);
                    }
                    cursor.close();
                }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return updatePOJOList ;
    }

    /**
     * Removes every row of the named table, leaving its structure in place.
     */
    public void truncateThisFeatureTable (String tableName){
        database.delete(tableName, null, null);
    }

    /**
     * Setting download_status to 0 removes the feature from the subquery in
     * compareFeatureListWithUpdateDb, which requires 1, until the status is set back.
     */
    public void updateFeatureInsertStatus (UpdatePOJO updatePOJO){
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", "0");
        database.update("tb_feature", contentValues, "feature_code=?",
                new String[]{updatePOJO.getFeature_code()});
    }


    /**
     * Returns the feature_url of the tb_feature row whose feature_code is "126", taking the first
     * row if several match, or null if none does.
     */
    public String getAppUpdateUrl(){
        Cursor cursor = null;
        String app_update_url = null;

        try {

            cursor = database.query(
                    "tb_feature",
                    new String[]{"feature_url"},
                    "feature_code=?",
                    new String[]{"126"},
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToNext()) {

                app_update_url = cursor.getString(cursor.getColumnIndex("feature_url"));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return app_update_url;
    }



    /**
     * Gets all features grouped by main group
     * @return LinkedHashMap with key (of main_group_code) and values (of List<FeaturePOJO>)
     */
    LinkedHashMap<String, List<FeaturePOJO>> getFeaturesFromDB() {

        // LinkedHashMap keeps insertion order, so the groups come out in the main_group_order from
        // getAllMainGroupCodes, and each group's list is sorted by feature_order.
        LinkedHashMap<String, List<FeaturePOJO>> map = new LinkedHashMap<>();

        List<String> groupCodesList = getAllMainGroupCodes();

        List<FeaturePOJO> featuresList;
        for (String groupCode : groupCodesList) {
            featuresList = new ArrayList<>();
            // select all features where 'main_group_code' is equal to 'groupCode'
            Cursor cursor = database.query("tb_feature", null,
                    "main_group_code=?", new String[]{groupCode},
                    null, null, "feature_order ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FeaturePOJO featurePOJO = new FeaturePOJO();
                    featurePOJO.setFeatureCode(cursor.getString(cursor
                            .getColumnIndex("feature_code")));
                    featurePOJO.setFeatureName(cursor.getString(cursor
                            .getColumnIndex("feature_name")));
                    featurePOJO.setFeatureURL(cursor.getString(cursor
                            .getColumnIndex("feature_url")));
                    featurePOJO.setReqType(cursor.getString(cursor
                            .getColumnIndex("req_type")));
                    featurePOJO.setOrder(cursor.getString(cursor
                            .getColumnIndex("feature_order")));
                    // Only this method fills in the group name; getAllFeatures leaves it unset.
                    featurePOJO.setFeatureGroupName(cursor.getString(cursor
                            .getColumnIndex("main_group_name")));
                    featuresList.add(featurePOJO);
                }
                cursor.close();
            }
            // One query runs per group, and every group code becomes a key, even one whose query
            // returns no rows.
            map.put(groupCode, featuresList);
        }

        return map;
    }

    /**
     * To get all main_group_codes (domain values)
     *
     * @return List<String> of main_group_codes
     */
    private List<String> getAllMainGroupCodes() {
        List<String> domainCodesList = new ArrayList<>();
        // GROUP BY on main_group_code collapses the table to one row per distinct code, so each
        // code appears once, sorted by main_group_order.
        Cursor cursor = database.query("tb_feature",
                new String[]{"main_group_code"}, null, null,
                "main_group_code", null, "main_group_order ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String domain_code = cursor.getString(cursor
                        .getColumnIndex("main_group_code"));
                domainCodesList.add(domain_code);
            }
            cursor.close();
        }
        return domainCodesList;
    }


    /**
     * Returns the name of the first row with the given feature code, or null if there is no such
     * row.
     */
    public String getThisFeatureName( String featurecode){
        String featureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "tb_feature",
                    new String[]{"feature_name"},
                    "feature_code=?",
                    new String[]{featurecode},
                    null,
                    null,
                    null);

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

    public void deleteAccommodationDetails(){
        // Deletes only accommodation rows whose manually_added value is 0, so rows with any other
        // value survive.
        database.delete("tb_accommodation", "manually_added=?", new String[]{String.valueOf(0)});

    }

    
}
