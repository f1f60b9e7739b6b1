/*
 * Names the chat counter table and its category and count columns, with _ID and _COUNT from
 * BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class ChatContract {

    public ChatContract() {
    }


    public class Entry implements BaseColumns {
        public static final String CHAT_COUNTER_TABLE = "tb_chat_counter";
        public static final String CATEGORY_ID = "cat_id";
        public static final String CATEGORY_NAME = "cat_name";
        /**
         * PRE_COUNT and NEW_COUNT are two columns on the same row as cat_id and cat_name.
         */
        public static final String PRE_COUNT = "pre_count";
        public static final String NEW_COUNT = "new_count";
    }
}
