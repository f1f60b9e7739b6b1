/*
 * Names the attendees table and its ten listed columns as string constants, plus _ID and _COUNT
 * inherited through BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class AttendeesContract {

    public AttendeesContract() {
    }


    public class Entry implements BaseColumns {
        public static final String ATTENDEES_TABLE = "tb_attendees";
        /**
         * The string reg_no is also the REGISTER_NO column of the visitors book table.
         */
        public static final String REGISTER_NO = "reg_no";
        public static final String CATEGORY_NAME = "category_name";
        public static final String NAME = "name";
        public static final String ADDRESS = "address";
        public static final String STATE = "state";
        public static final String COUNTRY = "country";
        public static final String EMAIL = "email";
        /**
         * MOB_NO resolves to mobile_number, the same string the visitors book table uses.
         */
        public static final String MOB_NO = "mobile_number";
        public static final String BARCODE = "barcode";
        public static final String PHOTO = "photo";
    }
}
