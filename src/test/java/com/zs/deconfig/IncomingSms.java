package com.zs.deconfig;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** An SMS arriving as the system hands it on: an SMS_RECEIVED broadcast with one GSM deliver PDU. */
public final class IncomingSms {

    private IncomingSms() {
    }

    public static void deliver(Context context, String body) {
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; SMS-DELIVER; sender "1234"; PID 0; UCS-2; time stamp 26-12-18 10:00:00
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08,
                0x62, 0x21, (byte) 0x81, 0x01, 0x00, 0x00, 0x00, (byte) text.length};
        pdu.write(head, 0, head.length);
        pdu.write(text, 0, text.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
        context.sendBroadcast(sms);
        shadowOf(getMainLooper()).idle();
    }
}
