/*
 * Reads and writes the feature and update tables through the database handle inherited from DbDao.
 * addEventDetails flattens each main group's features into one tb_feature row per feature, copying
 * the group's name, code and order onto every row. removeAllFeatures empties that table, and
 * EventChooseActivity calls it before inserting. getAllFeatures reads the rows back as UpdatePOJO
 * objects sorted by feature_order, and insertFeatureUpdateDetails writes such objects into
 * tb_update with one shared date.
 */
package com.zs.deconfig.event_validation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.util.ArrayList;
import java.util.List;

public class EventDAO extends DbDao {
    public EventDAO(Context context) {
        super(context);
    }

    /**
     * Returns the row ID of the last insert only, as reported by SQLiteDatabase.insert, which
     * gives -1 for a failed row; it returns 0 if no group has features. Example: two groups
     * holding 2 and 0 features give two rows, and the second row's ID is returned.
     */
    public long addEventDetails(List<FeatureMainGroupPOJO> mainGroups) {
        long id = 0;
        for (int i = 0; i < mainGroups.size(); i++) {
            for (int j = 0; j < mainGroups.get(i).getFeatures().size(); j++) {
                ContentValues values = new ContentValues();
                values.put("main_group_name", mainGroups.get(i).getMainGroupName());
                values.put("main_group_code", mainGroups.get(i).getMainGroupCode());
                values.put("main_group_order", mainGroups.get(i).getMainGroupOrder());
                values.put("feature_code", mainGroups.get(i).getFeatures().get(j).getFeatureCode());
                values.put("feature_name", mainGroups.get(i).getFeatures().get(j).getFeatureName());
                values.put("feature_order", mainGroups.get(i).getFeatures().get(j).getOrder());
                values.put("feature_url", mainGroups.get(i).getFeatures().get(j).getFeatureURL());
                values.put("req_type", mainGroups.get(i).getFeatures().get(j).getReqType());
                values.put("url_from_status", mainGroups.get(i).getFeatures().get(j).getLinkStatus());
                // Every new feature row starts with download_status 0.
                values.put("download_status", 0);
                values.put("select_status", mainGroups.get(i).getFeatures().get(j).getSelectStatus());
                id = database.insert("tb_feature", null, values);
            }
        }
        return id;
    }

    /**
     * Writes one tb_update row per list item, all with the same date, and returns the last row's
     * ID, or 0 for an empty list.
     */
    public long insertFeatureUpdateDetails(List<UpdatePOJO> list, String date) {
        long id = 0;
        for (int i = 0; i < list.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("feature_name", list.get(i).getApi_title());
            contentValues.put("date", date);
            contentValues.put("feature_code", list.get(i).getFeature_code());
            id = database.insert("tb_update", null, contentValues);
        }
        return id;
    }

    public void removeAllFeatures() {
        database.delete("tb_feature", null, null);
    }

    public List<UpdatePOJO> getAllFeatures() {
        List<UpdatePOJO> list = new ArrayList<>();
        // Rows are sorted ascending by feature_order, and only the code and name are copied into
        // each UpdatePOJO.
        Cursor cursor = database.query("tb_feature", null, null, null, null, null, "feature_order ASC");
        // A null cursor yields an empty list; a non-null cursor is closed after reading.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpdatePOJO updatePOJO = new UpdatePOJO();
                updatePOJO.setFeature_code(cursor.getString(cursor.getColumnIndex("feature_code")));
                updatePOJO.setApi_title(cursor.getString(cursor.getColumnIndex("feature_name")));
                list.add(updatePOJO);
            }
            cursor.close();
        }
        return list;
    }
}
