/*
 * Names the exhibitors table and its four columns as string constants for SQLite use.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class ExhibitorsContract {

    public ExhibitorsContract() {
    }


    public class Entry implements BaseColumns {
        public static final String EXHIBITORS_TABLE = "tb_exhibitors";
        public static final String NAME = "name";
        public static final String STALL_NO = "stall_no";
        public static final String CATEGORY = "category";
        /**
         * CAT_LOGO maps to cat_logo, distinct from the plain category column.
         */
        public static final String CAT_LOGO = "cat_logo";
    }
}
