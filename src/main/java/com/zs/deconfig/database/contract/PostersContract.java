/*
 * Names the posters table with name and file columns; only the table string differs from flight.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class PostersContract {

    public PostersContract() {
    }


    public class Entry implements BaseColumns {
        public static final String POSTERS_TABLE = "tb_posters";
        public static final String POSTER_NAME = "name";
        public static final String POSTER_FILE = "file";
    }
}
