/*
 * Callbacks through which ShopCategoryPresenter reports product pages, load failures, the product
 * type list, bus events and favorite add or remove outcomes; retryAdd and retryRemove receive the
 * product and position of the failed call.
 */
package com.pelvirix.zwdz.ui.main.shop;

import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductModel;

import java.util.List;

public interface ShopCategoryView {

	void showProducts(ProductCategoryModel categories, int page);

	void showLoadError(int page);

	void showTypes(List<ProductTypeModel> productTypes);

	void showTypesError();

	void onSearchChanged(String productTypeId, String productName);

	void onEventReceived(Object event);

	void retryAdd(ProductModel product, int position);

	void retryRemove(ProductModel product, int position);

	void onAddSucceeded();

	void onRemoveSucceeded();

}
