package com.zs.deconfig.notification.send_notification.ios_send_notification_model;

/**
 * The data part of the iOS message: a key and the message.
 */
public class Data {

    private String key;
    private Msg msg;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }
}
