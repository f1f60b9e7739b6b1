package com.zs.deconfig.notification.send_notification.ios_send_notification_model;

/**
 * The title and body carried in the iOS message's data.
 */
public class Msg {

    private String title;
    private String body;

    public Msg() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
