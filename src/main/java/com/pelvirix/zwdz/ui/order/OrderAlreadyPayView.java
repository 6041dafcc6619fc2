/*
 * Adds to the order list view the comment-screen launch, a forced reload and RxBus event handling.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;

import java.util.List;

public interface OrderAlreadyPayView extends OrderBaseView {

    void showComments(List<OrderBodyModel> bodies);

    void refreshOrders();

    void onEvent(Object o);

}
