/*
 * Reads display data through the database handle inherited from DbDao: every poster row becomes a
 * name-and-file object, and a feature's name or URL is looked up by its feature code. Each method
 * opens its own cursor and closes it before returning, so callers get plain lists or strings and
 * never handle a cursor.
 */
package com.zs.deconfig.posters;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.PostersPOJO;

import java.util.ArrayList;
import java.util.List;

public class PosterDAO extends DbDao {

    public PosterDAO(Context context) {
        super(context);
    }

    public List<PostersPOJO> getAllPosters() {
        List<PostersPOJO> posterList = new ArrayList<>();
        // No selection, grouping or ordering is given, so the list holds every tb_posters row in
        // whatever order the database returns. With no rows the list is empty, never null.
        Cursor cursor = database.query("tb_posters", null, null, null, null, null, null);
        if (cursor != null) {
            PostersPOJO posterPOJO;
            while (cursor.moveToNext()) {
                posterPOJO = new PostersPOJO();
                posterPOJO.setName(cursor.getString(cursor.getColumnIndex("name")));
                posterPOJO.setFile(cursor.getString(cursor.getColumnIndex("file")));
                posterList.add(posterPOJO);
            }
            cursor.close();
        }
        return posterList;

    }
    public String getThisFeatureName(String feature_code) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code=?",
                    new String[]{feature_code}, null, null, null);

            // moveToFirst is false when no row has this code, which leaves name null. If several
            // rows share the code, only the first is read.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return name;
    }
    /**
     * Same lookup as getThisFeatureName but on the feature_url column; it returns null when no row
     * has the code.
     */
    public String getFeatureUrl(String feature_code) {
        String url = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_url"},
                    "feature_code=?",
                    new String[]{feature_code}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return url;
    }

}
