/*
 * Names the directory category table and its columns, with _ID and _COUNT inherited from
 * BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class DirCategoryContract {
    public DirCategoryContract() {
    }

    public class Entry implements BaseColumns {
        public static final String DIR_CATEGORY_TABLE = "tb_dir_category";
        public static final String MAIN_CAT_ID = "main_cat_id";
        public static final String MAIN_CAT_NAME = "main_cat_name";
        /**
         * download_status is also a column string in the feature and sponsor contracts.
         */
        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String LOGIN_STATUS = "login_status";
    }
}
