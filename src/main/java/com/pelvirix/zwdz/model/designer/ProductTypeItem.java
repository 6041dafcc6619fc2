/*
 * Groups a list of ProductTypeModel.ProductListEntity items in one object; the list is set through
 * the constructor or setItemList and returned as the same list reference.
 */
package com.pelvirix.zwdz.model.designer;

import java.util.List;

public class ProductTypeItem {
    private List<ProductTypeModel.ProductListEntity> itemList;

    public ProductTypeItem(List<ProductTypeModel.ProductListEntity> itemList) {
        this.itemList = itemList;
    }

    public List<ProductTypeModel.ProductListEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProductTypeModel.ProductListEntity> itemList) {
        this.itemList = itemList;
    }
}
