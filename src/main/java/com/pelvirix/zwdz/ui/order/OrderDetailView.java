/*
 * Callbacks from OrderDetailPresenter to the detail screen: the load result, the cancel and
 * pay-order outcomes, and every RxBus event through onEvent.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;

public interface OrderDetailView {
    void showOrderDetail(OrderDetailModel order);

    void onCancelSuccess(String orderId);

    void onCancelFail();

    void onPayOrderReady(PayOrderModel payOrderModel);

    void onMakeOrderFail();

    void onEvent(Object aEvent);
}
