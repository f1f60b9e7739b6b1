/*
 * Names the info center table, whose title and description columns match the help table's strings.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class InfoCenterContract {
    public InfoCenterContract() {
    }

    public class Entry implements BaseColumns {
        public static final String INFO_CENTER_TABLE = "tb_info_center";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
    }
}
