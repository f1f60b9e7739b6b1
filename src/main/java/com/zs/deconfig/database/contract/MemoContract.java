/*
 * Names the memo table and its title, content and created_date columns as string constants.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class MemoContract {

    public MemoContract() {
    }


    public class Entry implements BaseColumns {
        public static final String MEMO_TABLE = "tb_memo";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String CREATED_DATE = "created_date";
    }
}
