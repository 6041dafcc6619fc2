/*
 * Callbacks the presenter uses to push results to the product detail screen. Comments and
 * favourites report failure through their result methods, while other requests have separate error
 * methods.
 */
package com.pelvirix.zwdz.ui.product;

import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.ui.base.BaseView;

import java.util.List;

public interface ProductDetailView extends BaseView {
    void showProductDetail(ProductDetailModel data);
    void showCartCount(CartCountModel data);
    void showComments(List<ProductCommentModel> data);
    /**
     * isAdd tells the view whether the result belongs to adding (true) or removing (false) a
     * favourite.
     */
    void showFavoriteResult(boolean isSuccessful, boolean isAdd);
    void showRelatedProducts(List<ProductModel> products);
    void showErrorMessage(String message);
    void showOtherProducts(List<ProductModel> products);
    void showCartAddResult(boolean isSuccess);
    void showRelatedError();
    void showOtherError();
    void showCartCountError();
}
