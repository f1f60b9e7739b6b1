/*
 * Receives incoming SMS broadcasts, decodes each PDU in the "pdus" extra into a message and passes
 * its body text to one static listener set through bindListener. Messages are decoded but dropped
 * when no listener is bound.
 */
package com.zs.deconfig.virtual_badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getName();
    /**
     * Static, so it is shared by every receiver instance; each bindListener call replaces the
     * previous listener, and the last one stays bound until replaced.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();

        Log.d(TAG, "Receiver called");

        Object[] pdus = (Object[]) data.get("pdus");

        // Each PDU yields its own callback, so one broadcast can call the listener several times.
        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String messageBody = smsMessage.getMessageBody();
            //Pass on the text to our listener.
            if (mListener != null) {
                mListener.messageReceived(messageBody);
            }

        }
    }

    public static void bindListener(SmsListener listener) {

        mListener = listener;
    }

    public interface SmsListener {
        public void messageReceived(String messageText);
    }
}
