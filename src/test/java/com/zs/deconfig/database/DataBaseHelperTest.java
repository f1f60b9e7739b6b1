/*
 * Hand-builds an old CWEventsDB file with four tables, one attraction row and version 1, then
 * opens it through DataBaseHelper so the upgrade has to run. It checks that the database reaches
 * version 5, that the old attraction row survives, and that the new map_id and location columns
 * can be queried.
 */
package com.zs.deconfig.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zs.deconfig.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void aVersionOneDatabaseGetsTheAttractionMapColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // This runs before the file is written, so the database built below is the one the helper
        // later opens.
        AppFlow.freshInstall();
        File path = context.getDatabasePath("CWEventsDB");
        // The databases directory may not exist yet, and openOrCreateDatabase cannot create a file
        // inside a missing directory.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE tb_program (_id INTEGER PRIMARY KEY, TID INTEGER, topic_name TEXT)");
        old.execSQL("CREATE TABLE tb_attraction (_id INTEGER PRIMARY KEY, category TEXT, title TEXT, description TEXT, icon TEXT)");
        old.execSQL("CREATE TABLE tb_dir_category (main_cat_id INTEGER PRIMARY KEY, main_cat_name TEXT)");
        old.execSQL("CREATE TABLE tb_dir_person (_id INTEGER PRIMARY KEY, name TEXT, category_id INTEGER)");
        old.execSQL("INSERT INTO tb_attraction (category, title) VALUES ('Sights', 'Old Fort')");
        // Stamping version 1 makes the helper treat the file as an old install to upgrade, not a
        // new one to create.
        old.setVersion(1);
        // The file is closed so the helper opens it afresh under its own connection.
        old.close();

        SQLiteDatabase db = DataBaseHelper.getHelper(context).getWritableDatabase();
        assertEquals(5, db.getVersion());
        // The query fails if the upgrade did not add map_id or location, and reading title checks
        // that the row written at version 1 was kept.
        try (Cursor cursor = db.query("tb_attraction", new String[]{"title", "map_id", "location"},
                null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Old Fort", cursor.getString(0));
        }
    }
}
