/*
 * Callbacks the design-list presenter makes into its screen: page results and load failures by
 * page number, delete success and rollback, cart count, add-to-cart outcome and bus events.
 */
package com.pelvirix.zwdz.ui.mydesign;

import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IView;

public interface MyDesignView extends IView {

    void showDesigns(MyDesignModel model, int page);

    void onDeleteSuccess();

    void insertItem(MyDesignModel.ListBean item, int position);

    void showCartCount(CartCountModel cartCount);

    void onEvent(Object event);

    void onLoadFailed(int page);

    void onAddCartSuccess();

    void onAddCartFailed();

    void onCartCountFailed();
}
