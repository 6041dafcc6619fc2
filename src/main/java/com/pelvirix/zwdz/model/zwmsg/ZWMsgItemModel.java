/*
 * Holds one message of the user, which is read-only apart from its status. setStatus lets a
 * message be marked read in place after it is opened.
 */
package com.pelvirix.zwdz.model.zwmsg;

/**
 * A message (notification) of the user, with its read status: "1" unread, "3" read.
 */
public class ZWMsgItemModel {

    private String id;
    private String status;
    private String title;
    private String desc;
    private String pushTime;
    private String url;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Calling equals on the literal keeps a null status from throwing. Any value other than "1",
     * null included, counts as read.
     */
    public boolean isNotRead() {
        return "1".equals(status);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getUrl() {
        return url;
    }
}
