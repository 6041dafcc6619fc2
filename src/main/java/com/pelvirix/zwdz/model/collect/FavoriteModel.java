/*
 * Wraps one page of favourites as Gson parses it: the page holds a list of items. Each item reuses
 * ProductModel's PriceDiscount and Store types, so those nested objects are read in the same JSON
 * form as in ProductModel.
 */
package com.pelvirix.zwdz.model.collect;

import com.pelvirix.zwdz.model.product.ProductModel;

import java.util.List;

/**
 * One page of the user's favourite products.
 */
public class FavoriteModel {

    private List<ProductItem> list;

    public List<ProductItem> getList() {
        return list;
    }

    /**
     * A favourite product; price is sent as text, favorite is 1 while it stays liked.
     */
    public static class ProductItem {
        /**
         * product_id keeps the underscore spelling of its JSON key, since no SerializedName
         * annotation maps it to another name.
         */
        private String product_id;
        private String title;
        private String imgUrl;
        private String price;
        private ProductModel.PriceDiscount priceDiscount;
        private ProductModel.Store store;
        private int favorite;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public ProductModel.PriceDiscount getPriceDiscount() {
            return priceDiscount;
        }

        public ProductModel.Store getStore() {
            return store;
        }

        public int getFavorite() {
            return favorite;
        }
    }
}
