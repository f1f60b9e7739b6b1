/*
 * Defines the app's SQLite schema. A lazily created single helper opens one shared database file,
 * creates every table from the string constants below on a fresh install, and brings older files
 * up to the current version through onUpgrade and then reCreate. Foreign keys are switched on for
 * every connection in onConfigure, so the cascade clauses in the gallery, directory person and
 * chat counter tables take effect. Upgrades branch only on the stored version, and reCreate runs
 * after the switch, so tables dropped there are rebuilt with the current definitions.
 */
package com.zs.deconfig.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Stored in the database file. When this number is higher than the file's version, Android
	 * calls onUpgrade with the old number, so each bump needs a matching case there.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "CWEventsDB";
    /**
     * The one helper handed out by getHelper, shared by every caller for the life of the process.
     */
    private static DataBaseHelper instance;


    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers. The
     * application context is kept instead of the caller's, so the single instance does not hold on
     * to an Activity.
     */
    public static synchronized DataBaseHelper getHelper(Context context) {
        if (instance == null)
            instance = new DataBaseHelper(context.getApplicationContext());
        return instance;
    }


    /**
     * Private so getHelper is the only way to obtain a helper; the null factory means the default
     * cursor is used.
     */
    private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onConfigure(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_FEATURE_TABLE);
		db.execSQL(CREATE_PROGRAM_TABLE);
		db.execSQL(CREATE_MEMO_TABLE);
		db.execSQL(CREATE_GALLERY_TABLE);
		db.execSQL(CREATE_POSTERS_TABLE);
		db.execSQL(CREATE_SPEAKERS_TABLE_N);
		db.execSQL(CREATE_SPEAKERS_TABLE_I);
		db.execSQL(CREATE_ATTENDEES_TABLE);
		db.execSQL(CREATE_DIR_CATEGORY_TABLE);
		db.execSQL(CREATE_DIR_PERSON_TABLE);
		db.execSQL(CREATE_PARKING_TABLE);
		db.execSQL(CREATE_PICKUP_TABLE);
		db.execSQL(CREATE_FLIGHT_TABLE);
		db.execSQL(CREATE_ACCOMMODATION_TABLE);
		db.execSQL(CREATE_VENUE_TABLE);
		db.execSQL(CREATE_STALL_LAYOUT_TABLE);
		db.execSQL(CREATE_ATTRACTION_TABLE);
		db.execSQL(CREATE_SIGHT_SEEING_TABLE);
		db.execSQL(CREATE_ABOUT_TABLE);
		db.execSQL(CREATE_HELP_TABLE);
		db.execSQL(CREATE_EXHIBITORS_TABLE);
		db.execSQL(CREATE_SPONSORS_TABLE);
        db.execSQL(CREATE_INFO_CENTER_TABLE);
        db.execSQL(CREATE_REMAINDER_TABLE);
		db.execSQL(CREATE_FEATURE_UPDATE_TABLE);
		db.execSQL(CREATE_MESSAGE_TABLE);
		db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_CHAT_COUNTER_TABLE);
        db.execSQL(CREATE_VISITORS_BOOK_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
			case 1:
				// The two directory tables are dropped rather than altered, so their rows are
				// lost; reCreate builds them again, empty and with the current columns, after this
				// switch.
				db.execSQL("DROP TABLE IF EXISTS " + "tb_dir_category");
				db.execSQL("DROP TABLE IF EXISTS " + "tb_dir_person");
				db.execSQL("ALTER TABLE tb_attraction ADD COLUMN map_id TEXT DEFAULT 0");
				db.execSQL("ALTER TABLE tb_attraction ADD COLUMN location TEXT DEFAULT 0");
				db.execSQL("ALTER TABLE tb_program ADD COLUMN HID TEXT DEFAULT 0");
				db.execSQL(CREATE_VISITORS_BOOK_TABLE);
				break;
			case 2:
				// These columns are part of CREATE_ATTRACTION_TABLE, so version 1 and 2 databases
				// get them added here to match new installs.
				db.execSQL("ALTER TABLE tb_attraction ADD COLUMN map_id TEXT DEFAULT 0");
				db.execSQL("ALTER TABLE tb_attraction ADD COLUMN location TEXT DEFAULT 0");
				db.execSQL("ALTER TABLE tb_program ADD COLUMN HID TEXT DEFAULT 0");
				db.execSQL(CREATE_VISITORS_BOOK_TABLE);
				break;
			case 3:
				db.execSQL("ALTER TABLE tb_program ADD COLUMN HID TEXT DEFAULT 0");
				db.execSQL(CREATE_VISITORS_BOOK_TABLE);
				break;
			case 4:
				db.execSQL(CREATE_VISITORS_BOOK_TABLE);
				break;
		}

		// Called after the switch so that, for version 1, the drops above happen before the
		// directory tables are created again.
		reCreate(db, oldVersion);
	}

	// Rebuilds the directory tables dropped when upgrading from version 1
	private void reCreate(SQLiteDatabase db, int oldVersion) {
		switch (oldVersion) {
			case 1:
				db.execSQL(CREATE_DIR_CATEGORY_TABLE);
				db.execSQL(CREATE_DIR_PERSON_TABLE);
				break;
		}
	}

	/**
	 * download_status and select_status start at 0 for each new row unless a value is given.
	 */
	private static final String CREATE_FEATURE_TABLE = "CREATE TABLE "
			+ "tb_feature"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "feature_order" + " INTEGER, "
			+ "feature_code" + " TEXT,"
			+ "feature_name" + " TEXT,"
			+ "download_status" + " INTEGER DEFAULT 0,"
			+ "select_status" + " INTEGER DEFAULT 0,"
			+"req_type"+" INTEGER,"
			+"url_from_status"+" INTEGER,"
			+"main_group_name"+" TEXT, "
			+"main_group_code"+" TEXT, "
			+"main_group_order"+" INTEGER, "
			+ "feature_url" + " TEXT "
			+ ")";
	/**
	 * HID is also added by onUpgrade for files coming from versions 1 to 3.
	 */
	private static final String CREATE_PROGRAM_TABLE = "CREATE TABLE "
			+ "tb_program"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "TID" + " INTEGER, "
			+ "HID" + " INTEGER, "
			+ "parent_cat_id" + " INTEGER, "
			+ "topic_name" + " TEXT,"
			+ "topic_description" + " TEXT,"
			+ "session_date"+" TEXT,"
			+ "hall_name"+" TEXT,"
			+ "session_time_from"+" TEXT,"
			+ "session_time_to"+" TEXT,"
			+ "panel_members"+" TEXT,"
			+ "faculties"+" TEXT,"
			+ "FID"+" TEXT,"
			+ "chair_person"+" TEXT "
			+ ")";


	private static final String CREATE_MEMO_TABLE = "CREATE TABLE "
			+ "tb_memo"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "title" + " TEXT, "
			+ "created_date" + " TEXT,"
			+ "content" + " TEXT "
			+ ")";

	/**
	 * topic_id points at tb_program's _id, so deleting a program row also deletes its gallery rows
	 * while foreign keys are on.
	 */
	private static final String CREATE_GALLERY_TABLE = "CREATE TABLE "
			+ "tb_gallery"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "topic_id"+ " INTEGER, "
			+ "topic_name" + " TEXT,"
			+ "image_paths" + " TEXT,"
			+ "video_paths" + " TEXT,"
			+"FOREIGN KEY(topic_id) REFERENCES tb_program(_id)  ON DELETE CASCADE "
			+ ")";

	private static final String CREATE_POSTERS_TABLE = "CREATE TABLE "
			+ "tb_posters"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	/**
	 * tb_speakers_n and tb_speakers_i have identical columns.
	 */
	private static final String CREATE_SPEAKERS_TABLE_N = "CREATE TABLE "
			+ "tb_speakers_n"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "FID" + " TEXT, "
			+ "qualification" + " TEXT, "
			+ "designation" + " TEXT, "
			+ "faculty_name"+" TEXT, "
			+ "profile" + " TEXT, "
			+ "nationality" + " TEXT, "
			+ "country" + " TEXT, "
			+ "image" + " TEXT "
			+ ")";

	private static final String CREATE_SPEAKERS_TABLE_I = "CREATE TABLE "
			+ "tb_speakers_i"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "FID" + " TEXT, "
			+ "qualification" + " TEXT, "
			+ "designation" + " TEXT, "
			+ "faculty_name"+" TEXT, "
			+ "profile" + " TEXT, "
			+ "nationality" + " TEXT, "
			+ "country" + " TEXT, "
			+ "image" + " TEXT "
			+ ")";

	private static final String CREATE_ATTENDEES_TABLE = "CREATE TABLE "
			+ "tb_attendees"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "reg_no" + " TEXT, "
			+ "name" + " TEXT, "
			+ "category_name" + " TEXT, "
			+ "address"+" TEXT, "
			+ "country" + " TEXT, "
			+ "state" + " TEXT, "
			+ "mobile_number" + " TEXT, "
			+ "email" + " TEXT, "
			+ "photo" + " TEXT, "
			+ "barcode" + " TEXT "
			+ ")";

	/**
	 * Uses main_cat_id as its key instead of _id; tb_dir_person and tb_chat_counter both reference
	 * it.
	 */
	private static final String CREATE_DIR_CATEGORY_TABLE = "CREATE TABLE "
			+ "tb_dir_category"
			+ "("
			+ "main_cat_id" + " INTEGER PRIMARY KEY, "
			+ "main_cat_name" + " TEXT, "
			+ "login_status" + " INTEGER DEFAULT 0, "
			+ "download_status" + " INTEGER DEFAULT 0 "
			+ ")";
	/**
	 * Deleting a category row removes every person row whose category_id matches it.
	 */
	private static final String CREATE_DIR_PERSON_TABLE = "CREATE TABLE "
			+ "tb_dir_person"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name" + " TEXT, "
			+ "mobile_no" + " TEXT,"
			+ "designation" + " TEXT,"
			+ "category_name"+" TEXT,"
			+ "category_id"+" INTEGER,"
			+"FOREIGN KEY(category_id) REFERENCES tb_dir_category(main_cat_id)  ON DELETE CASCADE "
			+ ")";

	private static final String CREATE_PARKING_TABLE = "CREATE TABLE "
			+ "tb_parking"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	private static final String CREATE_PICKUP_TABLE = "CREATE TABLE "
			+ "tb_pickup"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	private static final String CREATE_FLIGHT_TABLE = "CREATE TABLE "
			+ "tb_flight"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	private static final String CREATE_ACCOMMODATION_TABLE = "CREATE TABLE "
			+ "tb_accommodation"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "hotelName"+ " TEXT, "
			+"location" + " TEXT, "
			+"address"+ " TEXT, "
			+"telephone"+ " TEXT, "
			+"email"+ " TEXT, "
			+"distance"+ " TEXT, "
			+ "loc_coordinates"+ " TEXT, "
			+ "manually_added"+ " INTEGER, "
			+ "website_url"+ " TEXT "
			+ ")";

	private static final String CREATE_VENUE_TABLE = "CREATE TABLE "
			+ "tb_venue"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	private static final String CREATE_STALL_LAYOUT_TABLE = "CREATE TABLE "
			+ "tb_stall_Layout"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	/**
	 * In files upgraded from version 1 or 2, rows inserted without map_id or location get the
	 * ALTER default of 0, while on a fresh install they get null.
	 */
	private static final String CREATE_ATTRACTION_TABLE = "CREATE TABLE "
			+ "tb_attraction"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "category"+ " TEXT, "
			+ "title"+ " TEXT, "
			+ "description"+ " TEXT, "
			+"map_id" + " TEXT, "
			+"location" + " TEXT, "
			+"icon" + " TEXT "
			+ ")";

	private static final String CREATE_SIGHT_SEEING_TABLE = "CREATE TABLE "
			+ "tb_sight_seeing"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"file" + " TEXT "
			+ ")";

	private static final String CREATE_ABOUT_TABLE = "CREATE TABLE "
			+ "tb_about"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+"content" + " TEXT "
			+ ")";

	private static final String CREATE_HELP_TABLE = "CREATE TABLE "
			+ "tb_help"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+"description" + " TEXT, "
			+"title" +" TEXT "
			+ ")";

	private static final String CREATE_EXHIBITORS_TABLE = "CREATE TABLE "
			+ "tb_exhibitors"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "name"+ " TEXT, "
			+"category" + " TEXT, "
			+"cat_logo" + " TEXT, "
			+"stall_no" +" TEXT "
			+ ")";
	private static final String CREATE_SPONSORS_TABLE = "CREATE TABLE "
			+ "tb_sponsors"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "title"+ " TEXT, "
			+ "url"+ " TEXT, "
			+"image" + " TEXT, "
			+"download_status" + " INTEGER DEFAULT 0 "
			+ ")";

	private static final String CREATE_INFO_CENTER_TABLE = "CREATE TABLE "
            + "tb_info_center"
            + "("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "title"+ " TEXT, "
            +"description" + " TEXT "
            + ")";

    /**
     * topic_id is TEXT and has no foreign key, so removing a program row leaves its reminders in
     * place.
     */
    private static final String CREATE_REMAINDER_TABLE = "CREATE TABLE "
            + "tb_remainder"
            + "("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "topic_id"+ " TEXT, "
            +"date" + " TEXT, "
            +"time" + " TEXT, "
            +"notify_by" + " TEXT, "
			+ "cancel_id" + " TEXT, "
            +"expire_status" + " TEXT "
            + ")";

	/**
	 * DATETIME is not a SQLite storage class; the date column gets NUMERIC affinity.
	 */
	private static final String CREATE_FEATURE_UPDATE_TABLE = "CREATE TABLE "
			+ "tb_update"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "feature_name"+ " TEXT, "
			+"date" + " DATETIME, "
			+"feature_code" + " TEXT "

			+ ")";

	private static final String CREATE_MESSAGE_TABLE = "CREATE TABLE "
			+ "tb_message"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+"date" + " TEXT, "
			+"message" + " TEXT "
			+ ")";

	private static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE "
			+ "tb_notification"
			+ "("
			+ "_id" + " INTEGER PRIMARY KEY, "
			+ "title"+ " TEXT, "
			+"message" + " TEXT, "
			+"date" + " TEXT, "
			+"time" + " TEXT "
			+ ")";

    /**
     * Deleting a tb_dir_category row also removes its counter rows.
     */
    private static final String CREATE_CHAT_COUNTER_TABLE = "CREATE TABLE "
            + "tb_chat_counter"
            + "("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "cat_id"+ " INTEGER, "
            +"cat_name" + " TEXT, "
            +"pre_count" + " INTEGER, "
            +"new_count" + " INTEGER, "
            +"FOREIGN KEY(cat_id) REFERENCES tb_dir_category(main_cat_id)  ON DELETE CASCADE "
            + ")";

    /**
     * Created both by onCreate and by every onUpgrade case, because version 5 is the first to have
     * this table; sync_status starts at 0 for each new row.
     */
    private static final String CREATE_VISITORS_BOOK_TABLE = "CREATE TABLE "
            + "tb_visitors_book"
            + "("
            + "_id" + " INTEGER PRIMARY KEY, "
            + "reg_no"+ " TEXT, "
            +"name" + " TEXT, "
			+"state" + " TEXT, "
            +"mobile_number" + " TEXT, "
            +"email" + " TEXT, "
            +"remark" + " TEXT, "
            + "visited_date" + " TEXT, "
            +"sync_status" + " INTEGER DEFAULT 0 "
            + ")";

}
