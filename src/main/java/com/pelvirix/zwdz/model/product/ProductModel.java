/*
 * Holds a product tile, either read from data or built on the device. The basic fields have
 * setters, while the discount and store parts only come from data. The tile and both nested parts
 * are Serializable, so a cached list keeps them whole.
 */
package com.pelvirix.zwdz.model.product;

import java.io.Serializable;

/**
 * A product tile: picture, name, price, its discount, whether it belongs to a designer store and
 * whether the user likes it (favorite 1). Serializable: lists of products are cached.
 */
public class ProductModel implements Serializable {

    private String id;
    private String name;
    private String src;
    private float price;
    /**
     * Stays null when no discount is given, so callers need to check it before reading the
     * discount.
     */
    private PriceDiscount priceDiscount;
    /**
     * Null when no store part is given, so check it before calling getIsStore.
     */
    private Store store;
    /**
     * An int, not a boolean; setFavorite lets a list update a tile after a like without reloading.
     */
    private int favorite;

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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public PriceDiscount getPriceDiscount() {
        return priceDiscount;
    }

    public Store getStore() {
        return store;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * The price during a discount, and the text that tells of it.
     */
    public static class PriceDiscount implements Serializable {
        private float discount;
        private String disccountMsg;

        public float getDiscount() {
            return discount;
        }

        public String getDisccountMsg() {
            return disccountMsg;
        }
    }

    /**
     * isStore is not 0 when the product comes from a designer store.
     */
    public static class Store implements Serializable {
        private int isStore;

        public int getIsStore() {
            return isStore;
        }
    }
}
