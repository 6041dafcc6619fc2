/*
 * Callbacks the store detail presenter makes into its screen. There is one show method per loaded
 * result, one error method per request kind, a bus event hook, and favorite outcomes whose
 * failures carry the product and row position.
 */
package com.pelvirix.zwdz.ui.product;

import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.product.StoreDetailModel;

import java.util.List;

public interface StoreDetailView {

    void showCategories(List<ProductTypeModel> categories);

    void showProducts(List<ProductModel> products);

    void showStoreDetail(StoreDetailModel storeDetail);

    void onCategoriesError();
    void onStoreDetailError();

    void onProductsError();

    void onBusEvent(Object event);

    void onFavoriteSuccess();

    void onFavoriteError(ProductModel product, int position);

    void onUnfavoriteSuccess();

    void onUnfavoriteError(ProductModel product, int position);
}
