/*
 * Stores, reads and edits reminder rows in the tb_remainder table through the database handle
 * inherited from DbDao, and pairs each row with a topic name looked up in tb_program by topic id.
 * Each row carries a cancel_id chosen by the caller. updateReminderToDB finds the row to change by
 * the cancel id already held in the given ProgramPOJO, and getCancelIdFromDB maps a row _id back
 * to that cancel id. getMaxId reads the highest _id, and getThisFeatureName reads a name from
 * tb_feature by its code.
 */
package com.zs.deconfig.my_schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

public class RemainderDAO extends DbDao {

    public RemainderDAO(Context context) {
        super(context);
    }

    /**
     * Inserts one reminder with expire_status "0", so every new reminder starts unexpired, and
     * returns the value of the database insert (the new row id).
     */
    public long addRemainderToDB(String topicId, String remainderDate, String remainderTime, String remainder_Mode_Value, long remainder_Cancel_Id) {

        ContentValues values = new ContentValues();

        values.put("topic_id", topicId);
        values.put("date", remainderDate);
        values.put("time", remainderTime);
        values.put("notify_by", remainder_Mode_Value);
        values.put("cancel_id", remainder_Cancel_Id);
        values.put("expire_status", "0");
        return database.insert("tb_remainder", null, values);
    }


    /**
     * Deletes by the primary key _id; an id that matches no row deletes nothing.
     */
    public void deleteReminderById(String _id) {
        database.delete("tb_remainder", "_id=?", new String[]{_id});
    }

    /**
     * Returns every reminder, newest _id first, one ProgramPOJO per row; an empty table gives an
     * empty list, never null.
     */
    public List<ProgramPOJO> getAllAlarmDetails() {

        List<ProgramPOJO> pojoList = new ArrayList<>();

        Cursor cursor;

        String orderBy = "_id DESC";

        cursor = database.query("tb_remainder", null, null, null, null, null, orderBy);

        if (cursor != null) {
            while (cursor.moveToNext()) {

                ProgramPOJO pojo = new ProgramPOJO();

                pojo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                pojo.setTID(cursor.getString(cursor.getColumnIndex("topic_id")));
                // Runs a separate tb_program query for each reminder row, so the cost grows with
                // the row count; the topic name is null when no program has this topic id.
                pojo.setTopic_name(getSessionName(cursor.getString(cursor.getColumnIndex("topic_id"))));
                pojo.setSession_date(cursor.getString(cursor.getColumnIndex("date")));
                pojo.setSession_time_from(cursor.getString(cursor.getColumnIndex("time")));
                pojo.setNotifyBy(cursor.getString(cursor.getColumnIndex("notify_by")));
                pojo.setCancelId(cursor.getString(cursor.getColumnIndex("cancel_id")));
                pojo.setExpireStatus(cursor.getString(cursor.getColumnIndex("expire_status")));

                pojoList.add(pojo);
            }
            cursor.close();
        }
        return pojoList;
    }

    /**
     * Returns topic_name of the first tb_program row whose TID equals tID, or null when none
     * matches; the loop returns on its first pass, and the finally block still closes the cursor
     * on that early return.
     */
    private String getSessionName(String tID) {
        Cursor cursor = database.query("tb_program", new String[]{"topic_name"}, "TID=?", new String[]{tID}, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex("topic_name"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Rewrites every column of the rows whose cancel_id equals the cancel id currently held by
     * program, and resets expire_status to "0"; returns the number of rows changed, 0 when none
     * matched. Because cancel_id itself is replaced, program must still hold the old id: with
     * program.getCancelId() "7" and remainder_Cancel_Id 9, the row stored with 7 ends up holding
     * 9.
     */
    public int updateReminderToDB(ProgramPOJO program, String remainder_Date_Value,
                                  String remainder_Time_Value, String remainder_Mode_Value, long remainder_Cancel_Id) {

        ContentValues values = new ContentValues();
        values.put("topic_id", program.getTID());
        values.put("date", remainder_Date_Value);
        values.put("time", remainder_Time_Value);
        values.put("notify_by", remainder_Mode_Value);
        values.put("cancel_id", remainder_Cancel_Id);
        values.put("expire_status", "0");

        return database.update("tb_remainder", values, "cancel_id=?",
                new String[]{program.getCancelId()});
    }

    /**
     * Returns the _id of the first row with the given cancel_id, or 0 when no row has it.
     */
    private int getReminder_Id(String cancel_id) {
        Cursor cursor = null;
        int reminder_auto_increment_id = 0;

        try {

            cursor = database.query("tb_remainder", new String[]{"_id"},
                    "cancel_id=?", new String[]{cancel_id}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    reminder_auto_increment_id = cursor.getInt(cursor.getColumnIndex("_id"));
                    return reminder_auto_increment_id;
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return reminder_auto_increment_id;
    }

    /**
     * Returns a ProgramPOJO filled from the row with the given _id; when no row matches, the
     * setters never run and an empty ProgramPOJO is returned rather than null.
     */
    public ProgramPOJO getReminderItemById(String id) {
        Cursor cursor = null;
        ProgramPOJO pojo = new ProgramPOJO();

        try {

            cursor = database.query("tb_remainder", null, "_id=?",
                    new String[]{id}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pojo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    pojo.setTID(cursor.getString(cursor.getColumnIndex("topic_id")));
                    pojo.setTopic_name(getSessionName(cursor.getString(cursor.getColumnIndex("topic_id"))));
                    pojo.setSession_date(cursor.getString(cursor.getColumnIndex("date")));
                    pojo.setSession_time_from(cursor.getString(cursor.getColumnIndex("time")));
                    pojo.setNotifyBy(cursor.getString(cursor.getColumnIndex("notify_by")));
                    pojo.setCancelId(cursor.getString(cursor.getColumnIndex("cancel_id")));
                    pojo.setExpireStatus(cursor.getString(cursor.getColumnIndex("expire_status")));
                }

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pojo;
    }

    /**
     * Returns the row's cancel_id read as an int, or 0 when no row has this _id.
     */
    public int getCancelIdFromDB(String reminderId) {
        Cursor cursor = null;

        try {

            cursor = database.query("tb_remainder", new String[]{"cancel_id"}, "_id=?",
                    new String[]{reminderId}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return cursor.getInt(cursor.getColumnIndex("cancel_id"));
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public int getMaxId() {
        Cursor cursor = null;
        int reminder_auto_increment_id = 0;
        try {

            // The aggregate expression is passed as the only column, so the value is read by index
            // 0 rather than by a column name.
            cursor = database.query("tb_remainder", new String[]{"MAX ( _id ) "},
                    null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Returns 0 when the query yields no row to move to.
                reminder_auto_increment_id = cursor.getInt(0);
                return reminder_auto_increment_id;

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return reminder_auto_increment_id;
    }

    /**
     * Returns feature_name of the first tb_feature row with this feature_code, or null when none
     * matches.
     */
    public String getThisFeatureName(String code) {
        String featureName = null;
        Cursor cursor = null;

        try {

            cursor = database.query("tb_feature", new String[]{"feature_name"},
                    "feature_code=?", new String[]{code}, null, null, null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    featureName = cursor.getString(cursor.getColumnIndex("feature_name"));
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return featureName;
    }
}
