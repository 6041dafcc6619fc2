/*
 * Holds a shop of the mall tab as read from data: the shop's id, name and picture, then a list of
 * categories, each holding recommended products whose prices stay as text. The shop and its
 * categories both extend ViewType and pass 0 to its constructor. The innermost product is
 * Serializable on its own, so the whole tree can be written out.
 */
package com.pelvirix.zwdz.model.main;

import com.pelvirix.zwdz.model.ViewType;

import java.util.List;

/**
 * A shop of the mall tab with its product categories; each category shows a few recommended
 * products. Serializable (through ViewType): the mall is cached.
 */
public class MainShopModel extends ViewType {

    private int id;
    private String name;
    private String src;
    /**
     * Stays null when the data carries no categories, since nothing in the class sets a default
     * list.
     */
    private List<ProductCategory> productList;

    public MainShopModel() {
        super(0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public List<ProductCategory> getProductList() {
        return productList;
    }

    public static class ProductCategory extends ViewType {
        private String id;
        private String name;
        private List<RcgProduct> rcgProduct;

        public ProductCategory() {
            super(0);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RcgProduct> getRcgProduct() {
            return rcgProduct;
        }

        /**
         * A recommended product; its price is sent as text.
         */
        public static class RcgProduct implements java.io.Serializable {
            private String id;
            private String src;
            /**
             * Text, not a number: nothing here parses or formats it, so any arithmetic on the
             * price has to convert it first.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getSrc() {
                return src;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
