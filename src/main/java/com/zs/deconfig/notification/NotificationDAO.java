/*
 * Database access for the notification screen, using the database handle inherited from DbDao. It
 * inserts received messages into tb_notification, reads them all back newest first as
 * NotificationPOJO objects, and looks up a feature's display name in tb_feature by code. Each
 * query closes its cursor in a finally block.
 */
package com.zs.deconfig.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class NotificationDAO extends DbDao {

    public NotificationDAO(Context context) {
        super(context);
    }

    /**
     * Returns the new row id, or -1 if the insert fails. The parameter order is message, date,
     * time, title, which differs from the column order, so callers must pass arguments by position
     * carefully.
     */
    public long insertNotificationMessage(String message, String date, String time, String title){
        ContentValues cValues = new ContentValues();
        cValues.put("title", title);
        cValues.put("message", message);
        cValues.put("date", date);
        cValues.put("time", time);
        return database.insert("tb_notification", null, cValues);
    }

    public List<NotificationPOJO> getAllNotifications(){
        List<NotificationPOJO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Null columns select every column. Ordering by _id descending puts the most recently
            // inserted rows first.
            cursor = database.query("tb_notification", null, null, null, null, null, "_id DESC");
            if (cursor != null){
                while (cursor.moveToNext()){
                    NotificationPOJO pojo = new NotificationPOJO();
                    // _id is read as a string, whatever its column type.
                    pojo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    pojo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    pojo.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    pojo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    pojo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    list.add(pojo);
                }
            }
        }
        finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    public String getThisFeatureName(String feature_code){
        String featureName = null;
        Cursor mCursor = null;
        try{
            // The code is passed as a bound argument, not joined into the SQL. Only the first
            // matching row is used, and null is returned when none matches.
            mCursor = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?", new String[]{feature_code}, null, null,null);
            if(mCursor != null && mCursor.moveToFirst()){
                featureName =	mCursor.getString(mCursor.getColumnIndex("feature_name"));
            }
        }
        finally{
            if(mCursor != null){
                mCursor.close();
            }
        }
        return featureName;
    }
}
