/*
 * Holds one stored size option of a cart row. Gson fills it from the server's JSON, or the DAO
 * fills it from a product_size row through the full constructor. It has only plain getters and
 * setters and no other logic.
 */
package com.pelvirix.zwdz.greendao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One size choice of a cart item. tagId holds the id of the ShopCartBean it belongs to; rowId is
 * the table's own key, since the same size id is stored once for every cart row that offers it.
 */
public class ProductSizeBean {
    private Long rowId;
    private int id;
    private String name;
    /**
     * The JSON key is default, which is a Java keyword, so this annotation tells Gson to read that
     * key into defaultX.
     */
    @SerializedName("default")
    private boolean defaultX;
    private long tagId;

    public ProductSizeBean(Long rowId, int id, String name, boolean defaultX, long tagId) {
        this.rowId = rowId;
        this.id = id;
        this.name = name;
        this.defaultX = defaultX;
        this.tagId = tagId;
    }

    /**
     * The empty constructor lets Gson create the object before it fills the fields.
     */
    public ProductSizeBean() {
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

}
