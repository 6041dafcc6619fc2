/*
 * Holds a list of ProductModel tiles for one row of a product page; the list is set from outside
 * and stays null until then.
 */
package com.pelvirix.zwdz.model.product;

import java.util.List;

/**
 * A row of a product page listing other products (same design or same theme).
 */
public class ProductDetailSameProModel extends ProductDetailViewType {

    private List<ProductModel> productModels;

    public List<ProductModel> getProductModels() {
        return productModels;
    }

    public void setProductModels(List<ProductModel> productModels) {
        this.productModels = productModels;
    }
}
