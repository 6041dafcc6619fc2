/*
 * Carries the part of a ProductDetailModel that the header row of a product page needs. It is
 * filled only through setters, so a caller copies each value across. Any field left unset stays
 * null or 0.
 */
package com.pelvirix.zwdz.model.product;

import java.util.List;

/**
 * The header row of a product page, filled from ProductDetailModel.
 */
public class ProductDetailProductModel extends ProductDetailViewType {

    private String name;
    private String code;
    private float price;
    /**
     * Set separately from the colour list, so a caller changing colour has to update both this id
     * and the colours' flags.
     */
    private String appearanceId;
    private String appearanceName;
    /**
     * A caller can pass the very list held by ProductDetailModel. If it does, a change to a
     * colour's defaultX or imgPos shows in both objects.
     */
    private List<ProductDetailModel.ColorList> appearanceList;
    private String imgDesc;
    private int is_store;
    private String store_code;
    private String store_name;
    private String store_image;
    private String store_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getAppearanceId() {
        return appearanceId;
    }

    public void setAppearanceId(String appearanceId) {
        this.appearanceId = appearanceId;
    }

    public void setAppearanceName(String appearanceName) {
        this.appearanceName = appearanceName;
    }

    public List<ProductDetailModel.ColorList> getAppearanceList() {
        return appearanceList;
    }

    public void setAppearanceList(List<ProductDetailModel.ColorList> appearanceList) {
        this.appearanceList = appearanceList;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public int getIs_store() {
        return is_store;
    }

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }
}
