/*
 * Reads rows of the tb_feature table, keyed by feature_code, through the database handle inherited
 * from DbDao. Each method runs one parameterised query, reads only the first matching row, and
 * closes its cursor in a finally block so an exception while reading cannot leave it open. When no
 * row matches, each method returns null, so callers must handle that case. getFeedBackURL is fixed
 * to code "118" and returns only the URL; the other two take the code and return the name or the
 * whole row as an EventPOJO.
 */
package com.zs.deconfig.feedback;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;
import com.zs.deconfig.splash.feature_models.EventPOJO;

/**
 * This Class is DAtA Access Object for Feedback Activity
 */
public class FeedBackDAO extends DbDao {

	public FeedBackDAO(Context context) {
		super(context);
	}

	/**
	 * Function for getting the Feedback URL
	 */
	public String getFeedBackURL(){

		Cursor cursor = null;
		try {

			cursor = database.query(
					"tb_feature", new String[]{
							"feature_url"
					}, "feature_code=?", new String[]{
							"118"
					}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				return cursor.getString(cursor.getColumnIndex("feature_url"));
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Function for getting the Feature Name
	 * @param featureCode
	 */
	public String getThisFeatureName(String featureCode){

		String featureName = null;
		Cursor cursor = null;

		try {

			cursor = database.query(
					"tb_feature", new String[]{
							"feature_name"
					}, "feature_code=?", new String[]{
							featureCode
					}, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				featureName = cursor.getString(cursor.getColumnIndex("feature_name"));
			}

		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return featureName;
	}

	/**
	 * This Method is used to get The particular row of Feature from DashBoard->Features
	 * @param featureCode String
	 * @return EventPOJO object
	 */
	public EventPOJO getThisFeature(String featureCode) {

		EventPOJO eventPOJO = null;
		Cursor cursor = null;

		try {

			cursor = database.query(
					"tb_feature", null,
					"feature_code=?", new String[]{
							featureCode
					}, null, null, null);

			// A fresh cursor sits before the first row, so moveToNext lands on the first row just
			// as moveToFirst would; with duplicate codes, later rows are ignored.
			if (cursor != null && cursor.moveToNext()) {

				eventPOJO = new EventPOJO();

				eventPOJO.setFeatureCode(cursor.getString(cursor
						.getColumnIndex("feature_code")));

				eventPOJO.setFeatureName(cursor.getString(cursor
						.getColumnIndex("feature_name")));

				eventPOJO.setFeatureURL(cursor.getString(cursor
						.getColumnIndex("feature_url")));

				eventPOJO.setLinkStatus(cursor.getString(cursor
						.getColumnIndex("url_from_status")));

				eventPOJO.setReqType(cursor.getString(cursor
						.getColumnIndex("req_type")));

				eventPOJO.setInsertStatus(cursor.getString(cursor
						.getColumnIndex("download_status")));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return eventPOJO;

	}

}
