/*
 * Holds a theme's name and header picture source together with one page of its products as
 * ProductModel tiles; unlike the cached pages, this class is not Serializable.
 */
package com.pelvirix.zwdz.model.main;

import com.pelvirix.zwdz.model.product.ProductModel;

import java.util.List;

/**
 * A theme with its header picture and one page of its products.
 */
public class ThemeDetailModel {

    private String name;
    private String src;
    private List<ProductModel> list;

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public List<ProductModel> getList() {
        return list;
    }
}
