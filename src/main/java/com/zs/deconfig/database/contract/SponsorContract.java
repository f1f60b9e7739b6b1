/*
 * Names the sponsors table and its title, url, image and download status columns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class SponsorContract {

    public SponsorContract() {
    }


    public class Entry implements BaseColumns {
        /**
         * SPONSOR_TABLE resolves to the plural tb_sponsors.
         */
        public static final String SPONSOR_TABLE = "tb_sponsors";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String IMAGE = "image";
        public static final String DOWNLOAD_STATUS = "download_status";
    }
}
