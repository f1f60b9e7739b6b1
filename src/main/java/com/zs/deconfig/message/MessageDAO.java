package com.zs.deconfig.message;

import android.content.Context;
import android.database.Cursor;

import com.zs.deconfig.database.DbDao;

import java.util.ArrayList;
import com.zs.deconfig.splash.feature_models.MessagePOJO;

import java.util.List;

/**
 * Database access for the event's messages and for feature names and URLs in tb_feature.
 */
public class MessageDAO extends DbDao {
    public MessageDAO(Context context) {
        super(context);
    }

    /**
     * The stored messages, in the order the server sent them.
     */
    public List<MessagePOJO> getAllMessages() {
        List<MessagePOJO> messageList = new ArrayList<>();
        Cursor cursor = database.query("tb_message", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                MessagePOJO messagePOJO = new MessagePOJO();
                messagePOJO.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                messagePOJO.setDate(cursor.getString(cursor.getColumnIndex("date")));
                messageList.add(messagePOJO);
            }
        } finally {
            cursor.close();
        }
        return messageList;
    }

    /**
     * Method to get featureName for a feature
     *
     * @param strFeatureCode {@link String} feature code
     * @return {@link String} featureName
     */
    public String getThisFeatureName(String strFeatureCode) {
        String strFeatureName = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_name"},
                    "feature_code" + "=?",
                    new String[]{strFeatureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureName = cursor.getString(cursor.getColumnIndex("feature_name"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return strFeatureName;
    }

    /**
     * Method to get Feature Api url
     *
     * @param strFeatureCode feature code
     * @return feature Api url
     */
    String getFeatureUrl(String strFeatureCode) {
        String strFeatureUrl = null;
        Cursor cursor = null;
        try {
            cursor = database.query("tb_feature",
                    new String[]{"feature_url"},
                    "feature_code" + "=?", new String[]{strFeatureCode}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                strFeatureUrl = cursor.getString(cursor.getColumnIndex("feature_url"));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return strFeatureUrl;
    }

}
