/*
 * Holds one customer comment on a product as read from data, and every field is read only. The
 * colour and size describe what was bought, created is kept as text, and img is a list of picture
 * sources.
 */
package com.pelvirix.zwdz.model.product;

import java.util.List;

/**
 * A customer's comment on a product: who wrote it and when, stars, text, the colour and size
 * bought and the pictures added.
 */
public class ProductCommentModel {

    private String customerName;
    private String customerAvatar;
    private float star;
    private String content;
    private String color;
    private String size;
    private String created;
    private List<String> img;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public float getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getCreated() {
        return created;
    }

    public List<String> getImg() {
        return img;
    }
}
