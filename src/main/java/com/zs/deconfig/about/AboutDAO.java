/*
 * Reads what AboutActivity needs from the local database through the handle inherited from DbDao.
 * It gets the stored about content from tb_about, and a feature's name or URL from tb_feature by
 * feature code. Each query closes its cursor in a finally block, and a missing row yields a
 * default instead of an exception.
 */
package com.zs.deconfig.about;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AboutPOJO;

public class AboutDAO extends DbDao {


    public AboutDAO(Context context) {
        super(context);
    }

    /**
     * Uses the first tb_about row only. With no rows, the returned AboutPOJO is new and its
     * content is never set, so callers always get an object.
     */
    public AboutPOJO getAllDetails() {
        Cursor mCursor = null;
        AboutPOJO aboutPOJO = new AboutPOJO();
        try {
            mCursor = database.query("tb_about", null, null, null, null, null, null);

            if (mCursor != null && mCursor.moveToNext()) {
                aboutPOJO.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
            }
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return aboutPOJO;
    }

    /**
     * Returns feature_name from the first matching row, or null when no row has that code; the
     * code is bound as a query argument.
     */
    public String getThisFeatureName(String featureCode) {
        Cursor mCursor = null;
        String featureName = null;
        try {
            String selection = "feature_code=?";
            String selectionArgs[] = {featureCode};
            String columns[] = {"feature_name"};
            mCursor = database.query("tb_feature", columns, selection, selectionArgs, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                featureName = mCursor.getString(mCursor.getColumnIndex("feature_name"));
            }
        } finally {

            if (mCursor != null) {
                mCursor.close();
            }
        }
        return featureName;
    }

    /**
     * Same lookup as getThisFeatureName, applied to feature_url; null when the code is absent.
     */
    public String getFeatureUrl(String featureCode) {
        Cursor mCursor = null;
        String featureUrl = null;
        try {
            String selection = "feature_code=?";
            String selectionArgs[] = {featureCode};
            String columns[] = {"feature_url"};
            mCursor = database.query("tb_feature", columns, selection, selectionArgs, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                featureUrl = mCursor.getString(mCursor.getColumnIndex("feature_url"));
            }
        } finally {

            if (mCursor != null) {
                mCursor.close();
            }
        }
        return featureUrl;
    }

}
