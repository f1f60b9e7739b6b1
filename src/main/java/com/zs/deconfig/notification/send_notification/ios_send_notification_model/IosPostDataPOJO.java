package com.zs.deconfig.notification.send_notification.ios_send_notification_model;

import com.google.gson.annotations.SerializedName;

/**
 * The message that FCM's legacy API delivers to the event's iOS topic.
 */
public class IosPostDataPOJO {

    @SerializedName("content_available")
    private boolean contentAvailable;
    private Notification notification;
    private Data data;
    private String to;

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void setContentAvailable(boolean contentAvailable) {
        this.contentAvailable = contentAvailable;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        return "IosPostDataPOJO{to='" + to + "'}";
    }
}
