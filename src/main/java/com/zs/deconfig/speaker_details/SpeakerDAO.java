/*
 * Reads speaker, program and feature rows from the SQLite handle `database` inherited from DbDao.
 * It maps speaker rows column by column into SpeakerPOJO objects and returns single values looked
 * up by feature code. Every method closes its cursor before returning. Lists come back empty,
 * never null, when no rows match, while the single-value lookups return null.
 */
package com.zs.deconfig.speaker_details;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class SpeakerDAO extends DbDao {

    public SpeakerDAO(Context context) {
        super(context);
    }

    /**
     * Returns every row of tb_speakers_n, sorted by faculty_name in ascending order. Columns are
     * looked up by name, so the table must have all eight columns read below.
     */
    public List<SpeakerPOJO> getAllNationalSpeaker()
    {
        List<SpeakerPOJO> allfeeds = new ArrayList<>();
        Cursor cursor = database.query("tb_speakers_n", null, null, null, null, null, "faculty_name ASC");
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                SpeakerPOJO model = new SpeakerPOJO();
                model.setQualification(cursor.getString(cursor.getColumnIndex("qualification")));
                model.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                model.setFaculty_name(cursor.getString(cursor.getColumnIndex("faculty_name")));
                model.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                model.setNationality(cursor.getString(cursor.getColumnIndex("nationality")));
                model.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                model.setImage(cursor.getString(cursor.getColumnIndex("image")));
                model.setFid(cursor.getString(cursor.getColumnIndex("FID")));
                allfeeds.add(model);
            }
            cursor.close();
        }
        return allfeeds;
    }

    /**
     * Same mapping and ordering as getAllNationalSpeaker, but reads tb_speakers_i.
     */
    public List<SpeakerPOJO> getAllInternationalSpeaker()
    {
        List<SpeakerPOJO> allfeeds = new ArrayList<>();
        Cursor cursor = database.query("tb_speakers_i", null, null, null, null, null, "faculty_name ASC");
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                SpeakerPOJO model = new SpeakerPOJO();
                model.setQualification(cursor.getString(cursor.getColumnIndex("qualification")));
                model.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                model.setFaculty_name(cursor.getString(cursor.getColumnIndex("faculty_name")));
                model.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                model.setNationality(cursor.getString(cursor.getColumnIndex("nationality")));
                model.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                model.setImage(cursor.getString(cursor.getColumnIndex("image")));
                model.setFid(cursor.getString(cursor.getColumnIndex("FID")));
                allfeeds.add(model);
            }
            cursor.close();
        }
        return allfeeds;
    }

    /**
     * Collects topic_name from each tb_program row whose faculties column equals the argument
     * exactly. On an empty result, moveToFirst leaves the cursor after the last row, so the loop
     * does not run and the list is empty.
     */
    public List<String> getAllTopics(String faculty)
    {
        List<String> allTopics = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            cursor = database.query("tb_program", new String[]{"topic_name"},
                    "faculties=?",new String[]{faculty},  null, null, null);

            if (cursor != null)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    allTopics.add(cursor.getString(cursor.getColumnIndex("topic_name")));
                    cursor.moveToNext();
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return allTopics;
    }

    /**
     * Returns feature_name from the first tb_feature row with this code, or null if none matches.
     */
    public String getThisFeatureName(String featureCode)
    {
        String featureName = null;

        Cursor cursor = null;
        try
        {
            cursor = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?",
                    new String[]{ featureCode }, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                featureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }

        return featureName;

    }

    /**
     * Returns feature_url from the first tb_feature row with this code, or null if none matches.
     * NationalFragment uses it as the request URL.
     */
    public String getFeatureUrl(String featureCode)
    {
        String featureUrl = null;

        Cursor cursor = null;
        try
        {
            cursor = database.query("tb_feature", new String[]{"feature_url"},
                    "feature_code=?", new String[]{featureCode}, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                featureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }

        return featureUrl;

    }

    public List<SpeakerPOJO> getAllSpeakersList()
    {
        List<SpeakerPOJO> allfeeds = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            // UNION needs both tables to have the same column count, and it drops rows that are
            // identical in every column. The ORDER BY sorts the combined result by faculty_name.
            String query = "SELECT * from " + "tb_speakers_i" + " UNION SELECT * from " + "tb_speakers_n"
                    + " order by " + "faculty_name ASC";
            cursor = database.rawQuery(query, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    SpeakerPOJO model = new SpeakerPOJO();
                    model.setQualification(cursor.getString(cursor.getColumnIndex("qualification")));
                    model.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                    model.setFaculty_name(cursor.getString(cursor.getColumnIndex("faculty_name")));
                    model.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                    model.setNationality(cursor.getString(cursor.getColumnIndex("nationality")));
                    model.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                    model.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    model.setFid(cursor.getString(cursor.getColumnIndex("FID")));
                    allfeeds.add(model);
                }
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
        return allfeeds;
    }

}
