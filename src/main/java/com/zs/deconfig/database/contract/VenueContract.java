/*
 * Names the venue table with name and file columns, plus BaseColumns _ID and _COUNT.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class VenueContract {

    public VenueContract() {
    }


    public class Entry implements BaseColumns {
        public static final String VENUE_TABLE = "tb_venue";
        public static final String VENUE_NAME = "name";
        public static final String VENUE_FILE = "file";
    }
}
