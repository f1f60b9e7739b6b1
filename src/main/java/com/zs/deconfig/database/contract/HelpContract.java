/*
 * Names the help table with title and description columns, plus BaseColumns _ID and _COUNT.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class HelpContract {
    public HelpContract() {
    }

    public class Entry implements BaseColumns {
        public static final String HELP_TABLE = "tb_help";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
    }
}
