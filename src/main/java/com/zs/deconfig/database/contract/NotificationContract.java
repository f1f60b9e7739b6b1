/*
 * Names the notification table and its title, message, time and date columns as string constants.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class NotificationContract {

    public NotificationContract() {
    }

    public class Entry implements BaseColumns {
        public static final String NOTIFICATION_TABLE = "tb_notification";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        /**
         * Time and date are kept as two separate columns.
         */
        public static final String TIME = "time";
        public static final String DATE = "date";
    }
}
