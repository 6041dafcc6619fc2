/*
 * Callbacks from SearchResultPresenter to its screen: a page of results or a failure, and the
 * outcome of adding or removing a favorite.
 */
package com.pelvirix.zwdz.ui.search;

import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.ui.base.BaseView;

import java.util.List;

public interface SearchResultView extends BaseView {
    void onAddFavoriteSuccess();

    void revertFavoriteAdd(ProductModel product, int position);

    /**
     * page is the next page to request, not the page that was just loaded.
     */
    void onProductsLoaded(List<ProductModel> products, int page,int totalPage);

    void onSearchFailed();

    void onRemoveFavoriteSuccess();

    void revertFavoriteRemove(ProductModel product, int position);


}
