/*
 * Names the sight seeing table with name and file columns, plus BaseColumns _ID and _COUNT.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class SightSeeingContract {

    public SightSeeingContract() {
    }


    public class Entry implements BaseColumns {
        public static final String SIGHT_SEEING_TABLE = "tb_sight_seeing";
        public static final String SIGHT_SEEING_NAME = "name";
        public static final String SIGHT_SEEING_FILE = "file";
    }
}
