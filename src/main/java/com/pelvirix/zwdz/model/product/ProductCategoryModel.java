/*
 * Holds one page of ProductModel tiles together with the total page count, which lets a caller
 * tell whether more pages follow.
 */
package com.pelvirix.zwdz.model.product;

import java.util.List;

/**
 * One page of products found by a search or a category, with the number of pages there are.
 */
public class ProductCategoryModel {

    private int totalPage;
    private List<ProductModel> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ProductModel> getList() {
        return list;
    }
}
