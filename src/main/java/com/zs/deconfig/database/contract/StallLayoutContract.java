/*
 * Names the stall layout table with name and file columns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class StallLayoutContract {

    public StallLayoutContract() {
    }


    public class Entry implements BaseColumns {
        /**
         * SQLite matches identifiers case-insensitively, so the capital L does not make a separate
         * table.
         */
        public static final String STALL_LAYOUT_TABLE = "tb_stall_Layout";
        public static final String STALL_LAYOUT_NAME = "name";
        public static final String STALL_LAYOUT_FILE = "file";
    }
}
