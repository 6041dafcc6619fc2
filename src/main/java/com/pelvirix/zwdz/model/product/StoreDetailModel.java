/*
 * Plain bean describing one store with six String properties, each behind an unchecked getter and
 * setter pair. Fields start as null, and any value, including null or empty, is kept exactly as
 * set.
 */
package com.pelvirix.zwdz.model.product;

public class StoreDetailModel {

    /**
     * Accessor names keep the underscore form of these fields, such as getStore_url, so callers
     * must use those exact names.
     */
    private String store_name;
    private String store_url;
    private String store_img;
    private String store_desc;
    private String store_cover;
    private String store_code;
    public String getStore_name() {
        return store_name;
    }
    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
    public String getStore_url() {
        return store_url;
    }
    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }
    public String getStore_img() {
        return store_img;
    }
    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }
    public String getStore_desc() {
        return store_desc;
    }
    public void setStore_desc(String store_desc) {
        this.store_desc = store_desc;
    }
    public String getStore_cover() {
        return store_cover;
    }
    public void setStore_cover(String store_cover) {
        this.store_cover = store_cover;
    }
    public String getStore_code() {
        return store_code;
    }
    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }
    
    
}
