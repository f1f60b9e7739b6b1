/*
 * Loads one day's program from the local database: full session rows for a date, the distinct hall
 * names used on that date, and feature name and URL lookups by feature code. Each query runs on
 * the database handle from DbDao, copies columns into new objects or strings, and closes its
 * cursor in finally, so results stay usable after the call. The date string is matched exactly
 * against session_date, so its format must equal the stored one.
 */
package com.zs.deconfig.todays_program;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

public class TodayDAO extends DbDao {
    public TodayDAO(Context context) {
        super(context);
    }
    //load all programs
    public List<ProgramPOJO> getAllTodaysPrograms(String _date){
        List<ProgramPOJO> programPOJOS = new ArrayList<>();
        Cursor c = null;
        try {
            // Exact match on session_date, sorted by TID ascending; a date with no sessions gives
            // an empty list.
            c = database.query("tb_program", null, "session_date=?", new String[]{_date}, null, null, "TID ASC");
            if (c != null) {
                while (c.moveToNext()) {
                    ProgramPOJO programPOJO = new ProgramPOJO();
                    programPOJO.setTID(c.getString(c.getColumnIndex("TID")));
                    programPOJO.setParent_cat_id(c.getString(c.getColumnIndex("parent_cat_id")));
                    programPOJO.setTopic_name(c.getString(c.getColumnIndex("topic_name")));
                    programPOJO.setTopic_description(c.getString(c.getColumnIndex("topic_description")));
                    programPOJO.setSession_date(c.getString(c.getColumnIndex("session_date")));
                    programPOJO.setHall_name(c.getString(c.getColumnIndex("hall_name")));
                    programPOJO.setSession_time_from(c.getString(c.getColumnIndex("session_time_from")));
                    programPOJO.setSession_time_to(c.getString(c.getColumnIndex("session_time_to")));
                    programPOJO.setPanel_members(c.getString(c.getColumnIndex("panel_members")));
                    programPOJO.setFaculties(c.getString(c.getColumnIndex("faculties")));
                    programPOJO.setFID(c.getString(c.getColumnIndex("FID")));
                    // The column is chair_person while the setter is setChair_persons, so a rename
                    // on either side must keep this mapping.
                    programPOJO.setChair_persons(c.getString(c.getColumnIndex("chair_person")));

                    programPOJOS.add(programPOJO);
                }
            }
        }finally {
            if (c!=null)c.close();
        }
        return programPOJOS;
    }
    //load all venues
    public ArrayList<String>getAllProgramVenueList(String _date) {
        ArrayList<String> allVenueList =new ArrayList<>();
        Cursor c=null;
        try {
            // Grouping by hall_name collapses repeated halls into one row each, sorted by name;
            // for sessions in halls B, A, B the list is A, B.
            c = database.query("tb_program", new String[]{"hall_name"}, "session_date=?", new String[]{_date}, "hall_name", null, "hall_name ASC");
            if (c != null) {
                // On an empty result moveToFirst fails and isAfterLast is already true, so the
                // loop adds nothing.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    allVenueList.add(c.getString(c.getColumnIndex("hall_name")));
                    c.moveToNext();
                }
            }
        }finally {
            if (c!=null) c.close();
        }
        return allVenueList;
    }
    //get name of a feature
    public String getThisFeatureName(String featureCode){
        String featureName=null;
        Cursor c=null;
        try {
            // Returns null when the code has no row, and uses only the first row when several
            // match, as in the stall layout lookup.
            c = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?", new String[]{featureCode}, null, null, null);
            if (c!=null && c.moveToFirst()){
                featureName=c.getString(c.getColumnIndex("feature_name"));
            }
        }finally {
            if (c!=null) c.close();
        }
        return featureName;
    }
    //load feature url by feature code
    public String getFeatureUrl(String featureCode){
        String featureUrl=null;
        Cursor c=null;
        try {
            c = database.query("tb_feature", new String[]{"feature_url"}, "feature_code=?", new String[]{featureCode}, null, null, null);
            if (c!=null && c.moveToFirst()){
                featureUrl=c.getString(c.getColumnIndex("feature_url"));
            }
        }finally {
            if (c!=null) c.close();
        }
        return featureUrl;
    }
}
