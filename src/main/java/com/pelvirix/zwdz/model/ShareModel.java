/*
 * Holds share content parsed from the server's JSON. The four fields have getters and no setters,
 * so nothing in the app changes them after parsing.
 */
package com.pelvirix.zwdz.model;

/**
 * What a share carries: title, description, picture and the link it points to.
 */
public class ShareModel {

    private String title;
    private String desc;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
