/*
 * Callbacks through which OrderBasePresenter delivers loaded orders or a load failure.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.shopcart.OrderModel;

import java.util.List;

public interface OrderBaseView {

    void showOrders(List<OrderModel> orders);

    void showLoadError();

}
