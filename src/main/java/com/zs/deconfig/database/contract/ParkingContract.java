/*
 * Names the parking table with name and file columns, matching the flight and pickup column
 * strings.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class ParkingContract {

    public ParkingContract() {
    }


    public class Entry implements BaseColumns {
        public static final String PARKING_TABLE = "tb_parking";
        public static final String PARKING_NAME = "name";
        public static final String PARKING_FILE = "file";
    }
}
