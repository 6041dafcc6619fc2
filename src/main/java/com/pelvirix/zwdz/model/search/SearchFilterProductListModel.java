/*
 * Holds a product type's id and name with a click flag. The flag starts false and the filter
 * screen sets it when the user ticks the type.
 */
package com.pelvirix.zwdz.model.search;

/**
 * A product type that can be ticked in the search filter; click is the tick.
 */
public class SearchFilterProductListModel {

    private String id;
    private String name;
    private boolean click;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
