/*
 * Holds the count of products in the cart; setProductQty lets the count change on the device after
 * items are added or removed.
 */
package com.pelvirix.zwdz.model.shopcart;

/**
 * How many products are in the cart.
 */
public class CartCountModel {

    private int productQty;

    public int getProductQty() {
        return productQty;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
    }
}
