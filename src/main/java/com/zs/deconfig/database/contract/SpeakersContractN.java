/*
 * Names the speakers table tb_speakers_n and eight columns, identical in column strings to the
 * tb_speakers_i contract. Entry inherits _ID and _COUNT from BaseColumns.
 */
package com.zs.deconfig.database.contract;

import android.provider.BaseColumns;

public class SpeakersContractN {

    public SpeakersContractN() {
    }


    public class Entry implements BaseColumns {
        public static final String SPEAKERS_TABLE_N = "tb_speakers_n";
        /**
         * FACULTY_ID resolves to FID, matching the program table's faculty column string.
         */
        public static final String FACULTY_ID = "FID";
        public static final String FACULTY_NAME = "faculty_name";
        public static final String NATIONALITY = "nationality";
        public static final String QUALIFICATION = "qualification";
        public static final String DESIGNATION = "designation";
        public static final String COUNTRY = "country";
        public static final String IMAGE = "image";
        public static final String PROFILE = "profile";
    }
}
