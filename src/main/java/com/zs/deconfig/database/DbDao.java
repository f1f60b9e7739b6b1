/*
 * Gives data access classes a writable handle to the shared database, opened through the single
 * DataBaseHelper.
 */
package com.zs.deconfig.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbDao {
    protected  SQLiteDatabase database;
    private DataBaseHelper dbHelper;
    private Context mContext;

    public DbDao(Context context) {
        mContext = context;
        open();
    }
    public DbDao() {
    }
    public void open()throws SQLException {

        if(dbHelper==null)
            dbHelper = DataBaseHelper.getHelper(mContext);
        // May run onCreate or onUpgrade first.
        database=dbHelper.getWritableDatabase();
    }
}
