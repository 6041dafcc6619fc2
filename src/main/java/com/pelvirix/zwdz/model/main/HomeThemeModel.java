/*
 * A home theme row that also carries its list view kind through ViewType. The id, name and tags
 * have setters, while src is filled only by parsing.
 */
package com.pelvirix.zwdz.model.main;

import com.pelvirix.zwdz.model.ViewType;

/**
 * A theme on the home page: its picture and name, and the product tags its products are found
 * by. Serializable (through ViewType): themes are cached and passed to the theme screens in an
 * Intent.
 */
public class HomeThemeModel extends ViewType {

    private int id;
    private String name;
    private String src;
    private String productTags;

    /**
     * There is no empty constructor, so code that builds a theme by hand must choose its view
     * kind.
     */
    public HomeThemeModel(int viewType) {
        super(viewType);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getProductTags() {
        return productTags;
    }

    public void setProductTags(String productTags) {
        this.productTags = productTags;
    }
}
