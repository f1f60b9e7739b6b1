/*
 * Names the pickup table with name and file columns, plus BaseColumns _ID and _COUNT.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class PickupContract {

    public PickupContract() {
    }


    public class Entry implements BaseColumns {
        public static final String PICKUP_TABLE = "tb_pickup";
        public static final String PICKUP_NAME = "name";
        public static final String PICKUP_FILE = "file";
    }
}
