/*
 * Reads attraction rows and feature settings from the tb_attraction and tb_feature tables through
 * the database handle inherited from DbDao. Each query closes its cursor in a finally block. The
 * list methods return an empty list when nothing matches, and the feature lookups return null.
 */
package com.zs.deconfig.attraction;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;

import java.util.ArrayList;
import java.util.List;

public class AttractionDAO extends DbDao {

    public AttractionDAO(Context context) {
        super(context);
    }

    /**
     * Grouping by category yields one row per category, ordered by _id ascending. SQLite takes the
     * _id of a group from one of that group's rows. For example, rows (1,A), (2,B), (3,A) give the
     * categories A and B.
     */
    public List<AttractionsPOJO> getAllCategories() {
        List<AttractionsPOJO> categoryList = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.query("tb_attraction",
                    new String[]{"_id", "category"},
                    null, null, "category", null, "_id ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AttractionsPOJO item = new AttractionsPOJO();
                    item.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    item.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    categoryList.add(item);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryList;
    }

    /**
     * Same grouping and order as getAllCategories, but it returns only the names. The activity's
     * tab order follows this order. On an empty result, isAfterLast is already true after
     * moveToFirst, so the loop never runs.
     */
    public List<String> getAllAttractionCategories() {
        List<String> categoryList = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.query("tb_attraction",
                    new String[]{"category"},
                    null, null, "category", null, "_id ASC");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    categoryList.add(cursor.getString(cursor.getColumnIndex("category")));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryList;
    }

    /**
     * Selects every column of the rows in one category but copies only five fields; _id and
     * category stay unset. With no ORDER BY, rows come back in whatever order SQLite returns them.
     */
    public List<AttractionsPOJO> getAllAttractions(String category) {
        List<AttractionsPOJO> attractionList = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = database.query("tb_attraction",
                    null,
                    "category=?", new String[]{category},
                    null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AttractionsPOJO item = new AttractionsPOJO();
                    item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    item.setMapID(cursor.getString(cursor.getColumnIndex("map_id")));
                    item.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    attractionList.add(item);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attractionList;
    }

    /**
     * Returns feature_name from the first row with this feature code, or null when no row matches.
     */
    public String getThisFeatureName(String featureCode) {
        String featureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code=?",
                    new String[]{featureCode}, null, null, null);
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
     * Returns feature_url from the first row with this feature code, or null when no row matches.
     * The activity builds its request URLs from this value.
     */
    public String getFeatureUrl(String featureCode) {
        String featureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_url"},
                    "feature_code=?",
                    new String[]{featureCode}, null, null, null);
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
