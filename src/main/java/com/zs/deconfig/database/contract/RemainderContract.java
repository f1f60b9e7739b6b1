/*
 * Names the remainder table and its topic, timing, notify, cancel and expiry columns as string
 * constants.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class RemainderContract {

    public RemainderContract() {
    }


    public class Entry implements BaseColumns {
        public static final String REMAINDER_TABLE = "tb_remainder";
        /**
         * TID here resolves to topic_id, not to the TID string the program table uses.
         */
        public static final String TID = "topic_id";
        public static final String DATE = "date";
        public static final String TIME = "time";
        public static final String NOTIFY_BY = "notify_by";
        public static final String CANCEL_ID = "cancel_id";
        /**
         * EXPIRES_STATUS resolves to expire_status.
         */
        public static final String EXPIRES_STATUS = "expire_status";
    }
}
