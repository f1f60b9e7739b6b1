/*
 * Names the attraction table and six columns as string constants. Entry inherits _ID and _COUNT
 * from BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class AttractionContract {
    public AttractionContract() {
    }


    public class Entry implements BaseColumns {
        public static final String ATTRACTION_TABLE = "tb_attraction";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String ICON = "icon";
        public static final String LOCATION = "location";
        public static final String CATEGORY = "category";
        /**
         * Here MAP_ID is stored under map_id, unlike the accommodation contract where it is
         * loc_coordinates.
         */
        public static final String MAP_ID = "map_id";
    }
}
