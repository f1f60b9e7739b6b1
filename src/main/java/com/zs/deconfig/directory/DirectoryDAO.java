/*
 * Reads and updates the directory's local SQLite tables through the `database` handle inherited
 * from DbDao. The tables are tb_dir_category for the top-level categories and their login flag,
 * tb_dir_person for the people in each category, tb_feature for feature records looked up by code,
 * and tb_chat_counter for per-category chat counts. Each query method opens a cursor, copies rows
 * into plain objects or strings, and closes the cursor in a finally block, so it is released even
 * when a read throws. The list screen calls getAllCategoryNameList first, then
 * getGroupedDirectoryNames once per returned name, to build one section per sub-group.
 */
package com.zs.deconfig.directory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.EventPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every method works on the inherited database field, so all of them
 * need that handle to be open.
 */
public class DirectoryDAO extends DbDao {

    public DirectoryDAO(Context context) {
        super(context);
    }


    /**
     * Returns one object per tb_dir_category row, sorted by main_cat_id, with only the name and id
     * filled in; loginStatus, chatCount and persons stay null. An empty table gives an empty list,
     * never null.
     */
    public List<DirectoryResponsePOJO> getAllDirectoryCatNames() {
        List<DirectoryResponsePOJO> directoryCatList = new ArrayList<>();

        Cursor cursor = null;

        try {
            // Passing null as the column array selects every column, and the last argument is the
            // ORDER BY clause.
            cursor = database.query("tb_dir_category", null, null, null, null, null, "main_cat_id ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DirectoryResponsePOJO directoryResponsePOJO = new DirectoryResponsePOJO();
                    directoryResponsePOJO.setCat_name(cursor.getString(cursor.getColumnIndex("main_cat_name")));
                    directoryResponsePOJO.setCat_id(cursor.getString(cursor.getColumnIndex("main_cat_id")));
                    directoryCatList.add(directoryResponsePOJO);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return directoryCatList;
    }

    /**
     * Lists every person whose category_id equals cat_id. No ORDER BY is passed, so rows come in
     * the order SQLite returns them, and the list is empty when nothing matches.
     */
    public List<DirectoryListPOJO> getAllDirectories(String cat_id) {
        List<DirectoryListPOJO> directoryresponseList = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query("tb_dir_person", null
                    , "category_id=?", new String[]{cat_id}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DirectoryListPOJO directoryListPOJO = new DirectoryListPOJO();
                    directoryListPOJO.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                    directoryListPOJO.setContact_person(cursor.getString(cursor.getColumnIndex("name")));
                    directoryListPOJO.setMobile(cursor.getString(cursor.getColumnIndex("mobile_no")));
                    directoryListPOJO.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                    directoryresponseList.add(directoryListPOJO);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return directoryresponseList;
    }

    // Distinct category names of the persons in the given category, via GROUP BY
    public List<String> getAllCategoryNameList(String catId) {
        List<String> categoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The fifth argument is GROUP BY category_name, so a name shared by many persons comes
            // back once. No ORDER BY is passed, so the section order on screen follows the order
            // SQLite returns the groups in.
            cursor = database.query("tb_dir_person", new String[]{"category_name"}, "category_id=?", new String[]{catId}, "category_name", null, null);
            if (cursor != null) {
                // On an empty result the cursor already counts as after the last row, so the
                // isAfterLast check ends the loop before any read.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    categoryList.add(cursor.getString(cursor.getColumnIndex("category_name")));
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
     * Returns the persons of one sub-group within a category, sorted by name and filled the same
     * way as getAllDirectories; both the name and the id must match.
     */
    public List<DirectoryListPOJO> getGroupedDirectoryNames(String catName, String catId) {
        List<DirectoryListPOJO> directoryresponseList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_dir_person", null
                    , "category_name=? AND category_id=?", new String[]{catName, catId}, null, null, "name ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DirectoryListPOJO directoryListPOJO = new DirectoryListPOJO();
                    directoryListPOJO.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                    directoryListPOJO.setContact_person(cursor.getString(cursor.getColumnIndex("name")));
                    directoryListPOJO.setMobile(cursor.getString(cursor.getColumnIndex("mobile_no")));
                    directoryListPOJO.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                    directoryresponseList.add(directoryListPOJO);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return directoryresponseList;
    }


    /**
     * Returns the feature_name of the first tb_feature row matching the code, or null when no row
     * matches; getFeatureUrl below does the same for feature_url.
     */
    public String getThisFeatureName(String feature_code) {
        String featureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?", new String[]{feature_code}, null, null, null);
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


    public String getFeatureUrl(String feature_code) {
        String featureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", new String[]{"feature_url"}, "feature_code=?", new String[]{feature_code}, null, null, null);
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


    /**
     * Always returns a non-null EventPOJO; when no row matches, none of its setters is called, so
     * callers must test a field rather than the reference. The column url_from_status maps to
     * linkStatus and download_status maps to insertStatus.
     */
    public EventPOJO getThisFeature(String feature_code) {
        EventPOJO ePojo = new EventPOJO();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature", null, "feature_code=?", new String[]{feature_code}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                ePojo.setFeatureCode(cursor.getString(cursor.getColumnIndex("feature_code")));
                ePojo.setFeatureName(cursor.getString(cursor.getColumnIndex("feature_name")));
                ePojo.setFeatureURL(cursor.getString(cursor.getColumnIndex("feature_url")));
                ePojo.setLinkStatus(cursor.getString(cursor.getColumnIndex("url_from_status")));
                ePojo.setReqType(cursor.getString(cursor.getColumnIndex("req_type")));
                ePojo.setInsertStatus(cursor.getString(cursor.getColumnIndex("download_status")));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ePojo;
    }

    /**
     * Like getThisFeature, returns an empty object rather than null when main_cat_id has no row;
     * unlike getAllDirectoryCatNames, it also reads login_status.
     */
    public DirectoryResponsePOJO getThisCategory(String catId) {
        DirectoryResponsePOJO dirCatPojo = new DirectoryResponsePOJO();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_dir_category", null, "main_cat_id=?", new String[]{catId}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                dirCatPojo.setCat_id(cursor.getString(cursor.getColumnIndex("main_cat_id")));
                dirCatPojo.setCat_name(cursor.getString(cursor.getColumnIndex("main_cat_name")));
                dirCatPojo.setLoginStatus(cursor.getString(cursor.getColumnIndex("login_status")));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dirCatPojo;
    }


    /**
     * Sets login_status to the string "1" for the category and returns the number of rows changed,
     * which is 0 when the id has no row.
     */
    public int updateLoginStatus(final String cat_id) {
        ContentValues values = new ContentValues();
        values.put("login_status", "1");

        return database.update("tb_dir_category", values, "main_cat_id=?", new String[]{cat_id});
    }

    /**
     * Keeps the count of a committee's chat messages in tb_chat_counter: new_count always, and
     * pre_count (the messages already read) too when they were seen in the chat.
     */
    public void updateChatCounter(String catId, String catName, long count, boolean seen) {
        ContentValues values = new ContentValues();
        values.put("new_count", count);
        // pre_count is touched only when seen, so an unseen update raises new_count alone and
        // widens the unread gap that getUnreadChatCount reports.
        if (seen) {
            values.put("pre_count", count);
        }
        // Updates first and inserts only when no row matched, so repeated calls for a cat_id reuse
        // its row without a separate lookup. Example: a first call with count 5 and seen false
        // inserts new_count 5 and pre_count 0, giving 5 unread; a later call with 7 and seen true
        // updates both to 7, giving 0 unread.
        if (database.update("tb_chat_counter", values, "cat_id=?", new String[]{catId}) == 0) {
            values.put("cat_id", catId);
            values.put("cat_name", catName);
            // This put replaces any pre_count set above, so the inserted row gets count when seen
            // and 0 otherwise.
            values.put("pre_count", seen ? count : 0);
            database.insert("tb_chat_counter", null, values);
        }
    }

    /**
     * The committee's chat messages not read yet (new_count less pre_count), 0 when it has no
     * counter row.
     */
    public int getUnreadChatCount(String catId) {
        int count = 0;
        Cursor cursor = null;
        try {
            // The column is an SQL expression, so SQLite does the subtraction and the value is
            // read by position 0 rather than by name. Example: new_count 9 and pre_count 4 give 3.
            cursor = database.query("tb_chat_counter", new String[]{"new_count - pre_count"}, "cat_id=?", new String[]{catId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
