/*
 * Reads info entries and feature metadata from local SQLite tables, using the `database` handle
 * inherited from DbDao. getAllInfoCenter turns every `tb_info_center` row into an InfoPOJO holding
 * only its title and description. The two feature lookups each read one column of the `tb_feature`
 * row that matches a feature code. Every method closes its cursor in a finally block, even when
 * reading throws.
 */
package com.zs.deconfig.info_center;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import com.zs.deconfig.splash.feature_models.InfoPOJO;

import java.util.List;

public class InfoCenterDAO extends DbDao {
    public InfoCenterDAO(Context context) {
        super(context);
    }

    /**
     * Method to get all the info_centers from DB
     *
     * @return List<InfoPOJO>
     */
    public List<InfoPOJO> getAllInfoCenter() {
        List<InfoPOJO> infoCenterResponseModelList = new ArrayList<>();
        // A null column list selects all columns, and rows are sorted by title ascending. No rows
        // yields an empty list, not null.
        Cursor cursor = database.query("tb_info_center", null, null, null, null, null, "title" + " ASC");
        if (cursor != null)

        {
            try {
                while (cursor.moveToNext())
                {
                    InfoPOJO infoCenterResponseModel = new InfoPOJO();
                    infoCenterResponseModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    infoCenterResponseModel.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    infoCenterResponseModelList.add(infoCenterResponseModel);
                }
            } finally {
                cursor.close();
            }
        }
        return infoCenterResponseModelList;
    }

    /**
     * Method to get featureName for a feature
     *
     * @param strFeatureCode {@link String} feature code
     * @return {@link String} featureName
     */
    public String getThisFeatureName(String strFeatureCode) {
        String strFeatureName = null;
        Cursor cursor = null;
        try {
            // The feature code is bound as a query argument, not placed into the SQL text.
            cursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code" + "=?",
                    new String[]{strFeatureCode}, null, null, null);
            // Only the first matching row is read. With no match, the method returns null, which
            // callers receive as the toolbar title or toast text.
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return strFeatureName;
    }

    /**
     * Method to get Feature Api url
     *
     * @param strFeatureCode feature code
     * @return feature Api url
     */
    String getFeatureUrl(String strFeatureCode) {
        String strFeatureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_url"},
                    "feature_code" + "=?", new String[]{strFeatureCode}, null, null, null);
            // As with the name lookup, a missing row leaves the URL null, and only the first
            // matching row counts.
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return strFeatureUrl;
    }

}
