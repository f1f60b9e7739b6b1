/*
 * Names the directory person table, its category link columns and the person's own fields.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class DirPersonContract {
    public DirPersonContract() {
    }

    public class Entry implements BaseColumns {
        public static final String DIR_PERSON_TABLE = "tb_dir_person";
        /**
         * These use category_id and category_name, while the category table names its key
         * main_cat_id.
         */
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String NAME = "name";
        public static final String DESIGNATION = "designation";
        public static final String MOBILE = "mobile_no";
    }
}
