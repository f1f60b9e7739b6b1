package com.zs.deconfig.notification.send_notification;

/**
 * The data message that FCM's legacy API delivers to the event's Android topic; FireBaseMsgService
 * reads its title and message.
 */
public class PostDataPOJO {

    private String to;
    private DataPOJO data;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public DataPOJO getData() {
        return data;
    }

    public void setData(DataPOJO data) {
        this.data = data;
    }

    public class DataPOJO {

        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
