/*
 * Names the gallery table, its topic columns, and separate image and video path columns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class GalleryContract {

    public GalleryContract() {
    }


    public class Entry implements BaseColumns {
        public static final String GALLERY_TABLE = "tb_gallery";
        public static final String TOPIC_ID = "topic_id";
        public static final String TOPIC_NAME = "topic_name";
        /**
         * Image and video paths are held in two distinct columns per topic row.
         */
        public static final String IMAGE_PATHS = "image_paths";
        public static final String VIDEO_PATHS = "video_paths";
    }
}
