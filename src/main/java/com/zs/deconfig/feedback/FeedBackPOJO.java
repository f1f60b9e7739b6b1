package com.zs.deconfig.feedback;

/**
 * The server's answer to a feedback: whether it was stored.
 */
public class FeedBackPOJO {

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
