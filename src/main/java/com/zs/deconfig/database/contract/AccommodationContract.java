/*
 * Names the accommodation table and its nine listed columns as string constants for SQLite work.
 * Entry also inherits _ID and _COUNT through BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class AccommodationContract {
    public AccommodationContract() {
    }


    public class Entry implements BaseColumns {
        public static final String ACCOMMODATION_TABLE = "tb_accommodation";
        public static final String HOTEL_NAME = "hotelName";
        public static final String ADDRESS = "address";
        public static final String EMAIL = "email";
        public static final String TELEPHONE = "telephone";
        public static final String WEBSITE_URL = "website_url";
        public static final String LOCATION = "location";
        public static final String DISTANCE = "distance";
        public static final String MANUALLY_ADDED = "manually_added";
        /**
         * MAP_ID holds the column name loc_coordinates, so raw SQL and cursor lookups must use
         * that string rather than map_id.
         */
        public static final String MAP_ID = "loc_coordinates";
    }

}
