/*
 * Runs queries on tb_program, tb_feature and tb_remainder for the program screens, using the
 * database handle inherited from DbDao. Date and hall lists come from GROUP BY queries, so each
 * value appears once. Session rows are copied column by column into ProgramPOJO objects, and the
 * boolean checks test whether any row matches. Every method closes its cursor in a finally block.
 * getReminderItemByTid calls getSessionName while its own cursor is still open, so two cursors are
 * open at once for each reminder row.
 */
package com.zs.deconfig.program;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

public class ProgramDAO extends DbDao {
    public ProgramDAO(Context context) {
        super(context);
    }

    /**
     * Grouping by session_date makes each date appear once. Sorting is on the stored value, so the
     * order follows the date's stored form, not the calendar.
     */
    public List<String> getAllProgramDates() {
        List<String> dates = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "tb_program",
                    new String[]{"session_date"},
                    null, null, "session_date", null,
                    "session_date ASC");
            if (cursor != null) {
                // On an empty cursor isAfterLast is already true after moveToFirst, so the loop
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    dates.add(cursor.getString(cursor.getColumnIndex("session_date")));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dates;
    }

    /**
     * Returns the distinct halls for one date, sorted by hall name. getAllProgramVenueList returns
     * the same halls but orders them by HID instead.
     */
    public List<String> getAllProgramVenues(String date) {
        List<String> venues = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "tb_program",
                    new String[]{"hall_name"},
                    "session_date=?",
                    new String[] {date}, "hall_name", null,
                    "hall_name ASC");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    venues.add(cursor.getString(cursor.getColumnIndex("hall_name")));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return venues;
    }

    /**
     * Rows for one date and hall, ordered by HID as text; the hall is matched by its name, not by
     * an id column.
     */
    public List<ProgramPOJO> getAllPrograms(String session_date, String hall_name) {
        List<ProgramPOJO> programItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null column list selects every column, which the column-by-column copy below
            // relies on.
            cursor = database.query("tb_program", null,
                    "session_date=? AND hall_name=?", new String[]{session_date, hall_name},
                    null, null, "HID ASC");
            if (cursor != null) {
                ProgramPOJO programPOJO;
                // moveToNext starts from the position before the first row, so each row is visited
                // once. A date or hall with no sessions yields an empty list.
                while (cursor.moveToNext()) {
                    programPOJO = new ProgramPOJO();
                    programPOJO.setTID(cursor.getString(cursor.getColumnIndex("TID")));
                    programPOJO.setHID(cursor.getString(cursor.getColumnIndex("HID")));
                    programPOJO.setParent_cat_id(cursor.getString(cursor.getColumnIndex("parent_cat_id")));
                    programPOJO.setTopic_name(cursor.getString(cursor.getColumnIndex("topic_name")));
                    programPOJO.setTopic_description(cursor.getString(cursor.getColumnIndex("topic_description")));
                    programPOJO.setSession_date(cursor.getString(cursor.getColumnIndex("session_date")));
                    programPOJO.setHall_name(cursor.getString(cursor.getColumnIndex("hall_name")));
                    programPOJO.setSession_time_from(cursor.getString(cursor.getColumnIndex("session_time_from")));
                    programPOJO.setSession_time_to(cursor.getString(cursor.getColumnIndex("session_time_to")));
                    programPOJO.setPanel_members(cursor.getString(cursor.getColumnIndex("panel_members")));
                    programPOJO.setFaculties(cursor.getString(cursor.getColumnIndex("faculties")));
                    programPOJO.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                    programPOJO.setChair_persons(cursor.getString(cursor.getColumnIndex("chair_person")));
                    programItemList.add(programPOJO);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return programItemList;
    }

    /**
     * Returns every session regardless of date or hall, ordered by TID. It copies the same columns
     * as the per-hall overload.
     */
    public List<ProgramPOJO> getAllPrograms() {
        List<ProgramPOJO> programItemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_program", null,
                    null, null, null, null, "TID ASC");
            if (cursor != null) {
                ProgramPOJO programPOJO;
                while (cursor.moveToNext()) {
                    programPOJO = new ProgramPOJO();
                    programPOJO.setTID(cursor.getString(cursor.getColumnIndex("TID")));
                    programPOJO.setHID(cursor.getString(cursor.getColumnIndex("HID")));
                    programPOJO.setParent_cat_id(cursor.getString(cursor.getColumnIndex("parent_cat_id")));
                    programPOJO.setTopic_name(cursor.getString(cursor.getColumnIndex("topic_name")));
                    programPOJO.setTopic_description(cursor.getString(cursor.getColumnIndex("topic_description")));
                    programPOJO.setSession_date(cursor.getString(cursor.getColumnIndex("session_date")));
                    programPOJO.setHall_name(cursor.getString(cursor.getColumnIndex("hall_name")));
                    programPOJO.setSession_time_from(cursor.getString(cursor.getColumnIndex("session_time_from")));
                    programPOJO.setSession_time_to(cursor.getString(cursor.getColumnIndex("session_time_to")));
                    programPOJO.setPanel_members(cursor.getString(cursor.getColumnIndex("panel_members")));
                    programPOJO.setFaculties(cursor.getString(cursor.getColumnIndex("faculties")));
                    programPOJO.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                    programPOJO.setChair_persons(cursor.getString(cursor.getColumnIndex("chair_person")));
                    programItemList.add(programPOJO);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return programItemList;
    }

    /**
     * Matches the faculties column exactly, so a row listing several faculties in one value will
     * not match a single name.
     */
    public List<ProgramPOJO> getSpeakerTopicList(String faculties) {
        List<ProgramPOJO> speakerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_program", null,
                    "faculties=?", new String[]{faculties},
                    null, null, null);
            if (cursor != null) {
                // No ORDER BY is given, so rows come in database order, and each row gets its own
                // ProgramPOJO.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProgramPOJO program = new ProgramPOJO();
                    program.setTID(cursor.getString(cursor.getColumnIndex("TID")));
                    program.setHID(cursor.getString(cursor.getColumnIndex("HID")));
                    program.setParent_cat_id(cursor.getString(cursor.getColumnIndex("parent_cat_id")));
                    program.setTopic_name(cursor.getString(cursor.getColumnIndex("topic_name")));
                    program.setTopic_description(cursor.getString(cursor.getColumnIndex("topic_description")));
                    program.setSession_date(cursor.getString(cursor.getColumnIndex("session_date")));
                    program.setHall_name(cursor.getString(cursor.getColumnIndex("hall_name")));
                    program.setSession_time_from(cursor.getString(cursor.getColumnIndex("session_time_from")));
                    program.setSession_time_to(cursor.getString(cursor.getColumnIndex("session_time_to")));
                    program.setPanel_members(cursor.getString(cursor.getColumnIndex("panel_members")));
                    program.setFaculties(cursor.getString(cursor.getColumnIndex("faculties")));
                    program.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                    program.setChair_persons(cursor.getString(cursor.getColumnIndex("chair_person")));
                    speakerList.add(program);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return speakerList;
    }

    /**
     * Groups by hall_name so each hall appears once, then orders the groups by HID. In SQLite a
     * column that is not grouped takes its value from one row of the group, so a hall whose
     * sessions span several HIDs is placed by just one of them.
     */
    public ArrayList<String> getAllProgramVenueList(String programDate) {
        ArrayList<String> venueList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "tb_program",
                    new String[]{"hall_name"},
                    "session_date=?", new String[]{programDate},
                    "hall_name", null, "HID ASC");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    venueList.add(cursor.getString(cursor.getColumnIndex("hall_name")));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return venueList;
    }

    /**
     * Same feature-name lookup as in PosterDAO: it returns the first matching row's feature_name,
     * or null when the code is absent.
     */
    public String getThisFeatureName(String feature_code) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code=?",
                    new String[]{feature_code}, null, null, null);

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
     * Returns true when at least one session has parent_cat_id equal to pcat_id. Because of the <>
     * "0" clause, isParentCategory("0") always returns false, since no row can both equal and
     * differ from "0".
     */
    public boolean isParentCategory(String pcat_id) {
        boolean isparent = false;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_program", null,
                    "parent_cat_id<>? AND parent_cat_id=?",
                    new String[]{"0", pcat_id}, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
                isparent = true;

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isparent;
    }

    /**
     * Returns true when tb_remainder has at least one row for this topic id. moveToNext from
     * before the first row succeeds only if such a row exists.
     */
    public boolean isReminderAvailable(String topicid) {
        boolean reminderset;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "tb_remainder",
                    null, "topic_id=?",
                    new String[]{topicid}, null, null, null);
            reminderset = cursor.moveToNext();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return reminderset;
    }

    /**
     * Always returns a new ProgramPOJO, with its fields left unset when no reminder exists, so a
     * null check cannot detect that case. If several reminders share the topic id, each row
     * overwrites the same object and the last one read wins.
     */
    public ProgramPOJO getReminderItemByTid(String tid) {
        Cursor cursor = null;
        ProgramPOJO programPOJO = new ProgramPOJO();
        try {
            cursor = database.query(
                    "tb_remainder", null, "topic_id=?",
                    new String[]{tid}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    programPOJO.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    programPOJO.setTID(cursor.getString(cursor.getColumnIndex("topic_id")));
                    // The reminder row does not store a topic name, so it is fetched from
                    // tb_program by the same id through getSessionName, one extra query per row.
                    programPOJO.setTopic_name(getSessionName(cursor.getString(cursor.getColumnIndex("topic_id"))));
                    programPOJO.setSession_date(cursor.getString(cursor.getColumnIndex("date")));
                    // The reminder's time column fills session_time_from, and no end time is set.
                    programPOJO.setSession_time_from(cursor.getString(cursor.getColumnIndex("time")));
                    programPOJO.setNotifyBy(cursor.getString(cursor.getColumnIndex("notify_by")));
                    programPOJO.setCancelId(cursor.getString(cursor.getColumnIndex("cancel_id")));
                    programPOJO.setExpireStatus(cursor.getString(cursor.getColumnIndex("expire_status")));
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return programPOJO;
    }

    /**
     * Returns the first matching topic name or null.
     */
    private String getSessionName(String tid) {
        // The query runs before the try, so if it throws there is no cursor to close. The finally
        // block closes the cursor after either return path.
        Cursor cursor = database.query("tb_program", new String[]{"topic_name"},
                "TID=?", new String[]{tid}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext())
                return cursor.getString(cursor.getColumnIndex("topic_name"));
            else
                return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

}
