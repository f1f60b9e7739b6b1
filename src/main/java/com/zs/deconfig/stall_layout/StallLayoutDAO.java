/*
 * Reads stall layout entries and feature metadata from the local database through the query handle
 * inherited from DbDao. Each method opens its own cursor, copies the needed columns into plain
 * strings or StallLayoutPOJO objects, and closes the cursor in a finally block, so callers get
 * detached results and no cursor outlives the call.
 */
package com.zs.deconfig.stall_layout;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import java.util.List;

public class StallLayoutDAO extends DbDao {
    public StallLayoutDAO(Context context) {
        super(context);
    }
    //load all stallLayout
    public List<StallLayoutPOJO> getAllStallLayout(){
        List<StallLayoutPOJO> stallLayoutPOJOS = new ArrayList<>();
        Cursor c = null;
        try {
            // With no columns, selection or ordering given, this fetches every row of
            // tb_stall_Layout in whatever order the database yields; an empty table gives an empty
            // list, never null.
            c = database.query("tb_stall_Layout",null,null,null,null,null,null);
            if(c != null){
                while (c.moveToNext()){
                    StallLayoutPOJO stallLayoutPOJO = new StallLayoutPOJO();
                    stallLayoutPOJO.setName(c.getString(c.getColumnIndex("name")));
                    stallLayoutPOJO.setFile(c.getString(c.getColumnIndex("file")));

                    stallLayoutPOJOS.add(stallLayoutPOJO);
                }
            }
        }finally {
            if (c!=null) c.close();
        }
        return stallLayoutPOJOS;
    }
    //get name of a feature
    public String getThisFeatureName(String featureCode){
        String featureName=null;
        Cursor c=null;
        try {
            // Returns null when no row has this feature_code; if several match, only the first
            // returned row is used, and with no ordering that row is not fixed.
            c = database.query("tb_feature", new String[]{"feature_name"}, "feature_code=?", new String[]{featureCode}, null, null, null);
            if (c!=null && c.moveToFirst()){
                featureName=c.getString(c.getColumnIndex("feature_name"));
            }
        }finally {
            if (c!=null) c.close();
        }
        return featureName;
    }
    //load feature url by feature code
    public String getFeatureUrl(String featureCode){
        String featureUrl=null;
        Cursor c=null;
        try {
            c = database.query("tb_feature", new String[]{"feature_url"}, "feature_code=?", new String[]{featureCode}, null, null, null);
            if (c!=null && c.moveToFirst()){
                featureUrl=c.getString(c.getColumnIndex("feature_url"));
            }
        }finally {
            if (c!=null) c.close();
        }
        return featureUrl;
    }
}
