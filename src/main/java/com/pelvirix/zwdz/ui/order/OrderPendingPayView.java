/*
 * Callbacks for the pending-payment screen; the presenter shown calls five of them (pay result,
 * every bus object, cancel success with the order id, and separate cancel and pay failures).
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;

import java.util.List;

public interface OrderPendingPayView extends OrderBaseView {
    void showPayResult(PayOrderModel orderModel);

    void onBusEvent(Object o);

    void onOrderCancelled(String orderId);

    void showPaymentMethod(int paymentMethod);



    void showOrderStatus(String status);

    void showOrderViewTypes(List<OrderViewType> viewTypeList);

    void onCancelError();

    void onPayError();

    void onLoadError();
}
