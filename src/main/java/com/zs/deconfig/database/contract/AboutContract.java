/*
 * Holds the about table name and its one content column as string constants, with _ID and _COUNT
 * inherited from BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class AboutContract {
    public AboutContract() {

    }
    public class Entry implements BaseColumns {
        public static final String ABOUT_TABLE = "tb_about";
        public static final String CONTENT = "content";
    }
}
