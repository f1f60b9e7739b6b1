/*
 * Looks up a feature's name by its code in the tb_feature table.
 */
package com.zs.deconfig.registration;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

public class RegistrationDAO extends DbDao
{

	public RegistrationDAO(Context context) {
		super(context);

	}

	/**
	 * Returns feature_name from the first row whose feature_code matches, or null when none does.
	 * The cursor closes in finally.
	 */
	public String getThisFeatureName(String code)
	{
		String featureName=null;
		Cursor cur=null;
		try {
			cur=database.query("tb_feature",new String[]{"feature_name"},"feature_code=?",new String[]{code},null,null,null);
			if (cur!=null && cur.moveToFirst())
			{
				featureName=cur.getString(cur.getColumnIndex("feature_name"));
			}
		} finally {
			if(cur!=null)
				cur.close();
		}
		return featureName;
	}
	
}
