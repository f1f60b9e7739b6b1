/*
 * Names the message table with message and date columns, plus BaseColumns _ID and _COUNT.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class MessageContract {

    public MessageContract() {
    }


    public class Entry implements BaseColumns {
        public static final String MESSAGE_TABLE = "tb_message";
        public static final String MESSAGE = "message";
        public static final String DATE = "date";
    }
}
