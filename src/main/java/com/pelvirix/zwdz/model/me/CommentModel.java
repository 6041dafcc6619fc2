/*
 * Collects what the user enters about one bought item before the comments are sent: the item id,
 * its picture, the text, a star rating and the local picture paths. Every field has a setter, so
 * the screen can fill the object step by step.
 */
package com.pelvirix.zwdz.model.me;

import java.util.List;

/**
 * A comment being written on one bought item (itemId): stars, text, the item's picture and the
 * local paths of the pictures the user adds (item_img). The comments are sent as JSON.
 */
public class CommentModel {

    private String itemId;
    private String img;
    private String content;
    /**
     * A float, so half stars such as 3.5 are kept exactly as given.
     */
    private float star;
    private List<String> item_img;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public List<String> getItem_img() {
        return item_img;
    }

    public void setItem_img(List<String> item_img) {
        this.item_img = item_img;
    }
}
