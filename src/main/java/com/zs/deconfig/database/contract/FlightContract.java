/*
 * Names the flight table with name and file columns, the same two strings the parking table uses.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class FlightContract {

    public FlightContract() {
    }


    public class Entry implements BaseColumns {
        public static final String FLIGHT_TABLE = "tb_flight";
        public static final String FLIGHT_NAME = "name";
        public static final String FLIGHT_FILE = "file";
    }
}
