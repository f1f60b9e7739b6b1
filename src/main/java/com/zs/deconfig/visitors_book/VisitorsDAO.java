/*
 * Data access for the visitors book, built on the inherited database handle from DbDao.
 * getAttendeeDetails looks a registration number up in tb_attendees so a form can prefill a
 * visitor's name. addVisitorEntry appends a row to tb_visitors_book, and isExistVisitor lets
 * callers refuse a second row for the same number. Sync runs in two steps: getAllUnSyncedData
 * collects rows whose sync_status is 0, and changeSyncStatusSuccess then sets those rows to 1 by
 * registration number.
 */
package com.zs.deconfig.visitors_book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

public class VisitorsDAO extends DbDao {

    public VisitorsDAO(Context context) {
        super(context);
    }

    /**
     * Never returns null: when no attendee matches, the result is a fresh empty AttendeesPOJO, so
     * callers must test a field such as the visitor name for null to tell "not found" apart.
     */
    public AttendeesPOJO getAttendeeDetails(String regNo){
        AttendeesPOJO attendeesPOJO = new AttendeesPOJO();
        Cursor cursor = null;
        try {
            cursor = database.query("tb_attendees", null,"reg_no"+"=?",
                    new String[]{regNo},null,null,null);
            // Only the first matching row is copied; further rows with the same reg_no are
            // ignored.
            if(cursor!=null&&cursor.moveToFirst()){
                attendeesPOJO.setRegisterNumber(cursor.getString(cursor.getColumnIndex("reg_no")));
                attendeesPOJO.setVisitorName(cursor.getString(cursor.getColumnIndex("name")));
                attendeesPOJO.setState(cursor.getString(cursor.getColumnIndex("state")));
                attendeesPOJO.setPhone(cursor.getString(cursor.getColumnIndex("mobile_number")));
                attendeesPOJO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            }
        }finally {
            // The cursor is closed in finally so it is released even if a column read throws.
            if(cursor!=null){
                cursor.close();
            }
        }
        return attendeesPOJO;
    }

    /**
     * sync_status is not put here, so a new row's sync state comes from the tb_visitors_book table
     * definition rather than from this method.
     */
    public long addVisitorEntry(AttendeesPOJO attendeesPOJO){
        ContentValues values = new ContentValues();
        values.put("reg_no",attendeesPOJO.getRegister_number());
        values.put("name",attendeesPOJO.getName());
        values.put("state",attendeesPOJO.getState());
        values.put("mobile_number",attendeesPOJO.getMobilenumber());
        values.put("email",attendeesPOJO.getEmail());
        values.put("remark",attendeesPOJO.getRemarks());
        values.put("visited_date",attendeesPOJO.getVisitedDate());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; callers treat only a
        // positive value as success.
        return database.insert("tb_visitors_book",null,values);
    }


    public List<AttendeesPOJO> getAllVisitors(){
        List<AttendeesPOJO> visitorsList = new ArrayList<>();
        // Sorting by _id descending puts the highest _id first, so the list runs from the last
        // inserted row back to the first.
        Cursor cursor = database.query("tb_visitors_book",null,
                null,null,
                null,null,"_id"+" DESC");
        // An empty table gives an empty list; rows are read into AttendeesPOJO including
        // sync_status, unlike the unsynced query below.
        if (cursor != null){
            while (cursor.moveToNext()){
                AttendeesPOJO attendeesPOJO = new AttendeesPOJO();
                attendeesPOJO.setRegister_number(cursor.getString(cursor.getColumnIndex("reg_no")));
                attendeesPOJO.setName(cursor.getString(cursor.getColumnIndex("name")));
                attendeesPOJO.setState(cursor.getString(cursor.getColumnIndex("state")));
                attendeesPOJO.setMobilenumber(cursor.getString(cursor.getColumnIndex("mobile_number")));
                attendeesPOJO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                attendeesPOJO.setRemarks(cursor.getString(cursor.getColumnIndex("remark")));
                attendeesPOJO.setSyncStatus(cursor.getString(cursor.getColumnIndex("sync_status")));
                attendeesPOJO.setVisitedDate(cursor.getString(cursor.getColumnIndex("visited_date")));
                visitorsList.add(attendeesPOJO);
            }
            cursor.close();
        }
        return visitorsList;
    }

    /*entries not yet synced (sync_status = 0)*/
    public List<VisitorsPOJO> getAllUnSyncedData(){
        List<VisitorsPOJO> visitorsPOJOS = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The selection argument is the string "0", matching rows whose sync_status compares
            // equal to 0; the result uses VisitorsPOJO and does not carry the sync_status column
            // itself.
            cursor = database.query("tb_visitors_book", null, "sync_status" + "=?",
                    new String[]{String.valueOf(0)},null,null,null);
            if(cursor!=null){
                while (cursor.moveToNext()){
                    VisitorsPOJO visitorsPOJO = new VisitorsPOJO();
                    visitorsPOJO.setRegisterNumber(cursor.getString(cursor.getColumnIndex("reg_no")));
                    visitorsPOJO.setVisitorName(cursor.getString(cursor.getColumnIndex("name")));
                    visitorsPOJO.setState(cursor.getString(cursor.getColumnIndex("state")));
                    visitorsPOJO.setPhone(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    visitorsPOJO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    visitorsPOJO.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    visitorsPOJO.setVisittedDate(cursor.getString(cursor.getColumnIndex("visited_date")));
                    visitorsPOJOS.add(visitorsPOJO);
                }
            }
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return visitorsPOJOS;

    }

    /**
     * Runs one UPDATE per list item keyed on reg_no, so every row sharing that number is marked
     * "1"; an empty list changes nothing and a repeated entry just rewrites the same value.
     */
    public void changeSyncStatusSuccess(List<AttendeesPOJO> attendeesPOJOS){
        ContentValues syncSatusValue = new ContentValues();
        syncSatusValue.put("sync_status","1");
        for(AttendeesPOJO attendeesPOJO :attendeesPOJOS) {
            database.update("tb_visitors_book", syncSatusValue, "reg_no" + "=?", new String[]{attendeesPOJO.getRegisterNumber()});
        }
    }

    /**
     * Projects only reg_no because presence is all that matters; true when at least one row in
     * tb_visitors_book has this number.
     */
    public boolean isExistVisitor(String regNo){
        Cursor cursor = null;
        try {
            cursor = database.query("tb_visitors_book", new String[]{"reg_no"}, "reg_no" + "=?",
                    new String[]{regNo},null,null,null);
            return (cursor.moveToNext());
        }finally {
            if(cursor!=null)
                cursor.close();
        }
    }
}
