/*
 * Callbacks that ThemeDetailPresenter calls with the theme page, favorite results, bus events and
 * load errors.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.main.ThemeDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;

public interface ThemeDetailView {
    /**
     * page is 1 for a fresh load and higher for appended pages.
     */
    void showThemeDetail(ThemeDetailModel model,int page);


    void onAddProductSucceeded();

    void onAddProductsSucceeded();

    void onEventReceived(Object event);

    void onAddProductRetry(ProductModel product, int position);

    void onAddProductsRetry(ProductModel product, int position);

    void showError(int page);
}
