/*
 * Names the feature table and its group, feature, link and status columns as string constants.
 * Entry inherits _ID and _COUNT through BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class FeatureContract {

    public FeatureContract() {
    }

    public class Entry implements BaseColumns {
        public static final String FEATURE_TABLE = "tb_feature";
        public static final String MAIN_GROUP_CODE = "main_group_code";
        public static final String MAIN_GROUP_NAME = "main_group_name";
        /**
         * Groups and features each have their own order column, main_group_order and
         * feature_order.
         */
        public static final String MAIN_GROUP_ORDER = "main_group_order";
        public static final String FEATURE_CODE = "feature_code";
        public static final String FEATURE_NAME = "feature_name";
        public static final String FEATURE_URL = "feature_url";
        /**
         * REQUEST_TYPE is stored under req_type.
         */
        public static final String REQUEST_TYPE = "req_type";
        /**
         * LINK_STATUS resolves to url_from_status, so SQL must use that string.
         */
        public static final String LINK_STATUS = "url_from_status";
        public static final String FEATURE_ORDER = "feature_order";
        public static final String DOWNLOAD_STATUS = "download_status";
        /**
         * select_status sits alongside download_status as a separate column.
         */
        public static final String SELECT_STATUS = "select_status";
    }
}
