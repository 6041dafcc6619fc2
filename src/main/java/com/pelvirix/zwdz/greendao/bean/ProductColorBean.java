/*
 * Describes one colour choice of a cart item for both Gson parsing and greenDAO storage. The seven
 * stored fields follow the product_color columns in constructor order, which ProductColorBeanDao
 * relies on when it builds beans from a cursor. The JSON key default is mapped onto defaultX
 * because default cannot be a Java field name. img holds the server's images and has no column, no
 * setter and no constructor parameter.
 */
package com.pelvirix.zwdz.greendao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One colour (appearance) choice of a cart item. tagId holds the id of the ShopCartBean it
 * belongs to; rowId is the table's own key. img is the server's image list for the colour and is
 * not stored; a saved row keeps its first image in imgStr.
 */
public class ProductColorBean {
    /**
     * null until the row is inserted, after which the DAO writes the generated key here.
     */
    private Long rowId;
    private String id;
    private String name;
    private String colors;
    private String imgStr;
    @SerializedName("default")
    private boolean defaultX;
    /**
     * A primitive, so a colour never tagged reads as 0 and is stored that way.
     */
    private long tagId;

    /**
     * Filled only by Gson from the server; a bean built from a database row leaves it null.
     */
    private List<ImgBean> img;

    /**
     * Parameter order matches the column order ProductColorBeanDao reads, so it must change
     * together with that DAO.
     */
    public ProductColorBean(Long rowId, String id, String name, String colors, String imgStr,
            boolean defaultX, long tagId) {
        this.rowId = rowId;
        this.id = id;
        this.name = name;
        this.colors = colors;
        this.imgStr = imgStr;
        this.defaultX = defaultX;
        this.tagId = tagId;
    }

    public ProductColorBean() {
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    /**
     * Named getDefaultX rather than isDefaultX; the DAO calls it by this name when binding.
     */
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

    /**
     * Returns null for beans read from the database, so callers must check before iterating.
     */
    public List<ImgBean> getImg() {
        return img;
    }

    /**
     * One image of the colour: viewId "1" is the front view, "2" the back.
     */
    public static class ImgBean {
        /**
         * Which view the image shows, compared as a string such as "1" or "2".
         */
        private String viewId;
        private String bigSrc;
        private String smallSrc;

        public String getViewId() {
            return viewId;
        }

        /**
         * bigSrc and smallSrc are read-only here; Gson sets them directly on the fields.
         */
        public String getBigSrc() {
            return bigSrc;
        }

        public String getSmallSrc() {
            return smallSrc;
        }
    }

}
