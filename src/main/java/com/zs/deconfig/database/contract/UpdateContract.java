/*
 * Names the update table and its feature name, feature code and date columns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class UpdateContract {

    public UpdateContract() {
    }


    public class Entry implements BaseColumns {
        public static final String UPDATE_TABLE = "tb_update";
        public static final String FEATURE_NAME = "feature_name";
        /**
         * feature_code is also a column string in the feature table.
         */
        public static final String FEATURE_CODE = "feature_code";
        public static final String DATE = "date";
    }
}
