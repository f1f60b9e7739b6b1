/*
 * Names the program table and its columns as string constants, covering sessions, halls, topics
 * and faculties. Entry inherits _ID and _COUNT from BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class ProgramContract {

    public ProgramContract() {
    }

    public class Entry implements BaseColumns {
        public static final String PROGRAM_TABLE = "tb_program";
        /**
         * HALL_ID, TOPIC_ID and FACULTY_ID hold the short strings HID, TID and FID, which are the
         * actual column names.
         */
        public static final String HALL_ID = "HID";
        public static final String TOPIC_ID = "TID";
        public static final String PARENT_CAT_ID = "parent_cat_id";
        public static final String SESSION_DATE = "session_date";
        /**
         * Session start and end times are separate columns from session_date.
         */
        public static final String SESSION_TIME_FROM = "session_time_from";
        public static final String SESSION_TIME_TO = "session_time_to";
        public static final String HALL_NAME = "hall_name";
        public static final String TOPIC_NAME = "topic_name";
        public static final String TOPIC_DESCRIPTION = "topic_description";
        public static final String FACULTY_ID = "FID";
        /**
         * faculties, chair_person and panel_members are three distinct columns.
         */
        public static final String FACULTIES = "faculties";
        public static final String CHAIR_PERSON = "chair_person";
        public static final String PANEL_MEMBERS = "panel_members";
    }
}
