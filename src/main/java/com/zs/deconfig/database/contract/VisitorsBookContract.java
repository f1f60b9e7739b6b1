/*
 * Names the visitors book table and its eight listed columns as string constants. Entry inherits
 * _ID and _COUNT through BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class VisitorsBookContract {

    public VisitorsBookContract() {
    }


    public class Entry implements BaseColumns {
        public static final String VISITORS_BOOK_TABLE = "tb_visitors_book";
        public static final String NAME = "name";
        /**
         * mobile_number and reg_no match the attendees table's column strings.
         */
        public static final String MOB_NO = "mobile_number";
        public static final String REGISTER_NO = "reg_no";
        public static final String EMAIL = "email";
        public static final String REMARK = "remark";
        public static final String STATE = "state";
        /**
         * VISIT_DATE resolves to visited_date.
         */
        public static final String VISIT_DATE = "visited_date";
        /**
         * sync_status is a separate column from the visitor detail fields.
         */
        public static final String SYNC_STATUS = "sync_status";
    }
}
