/*
 * Callbacks that PayPresenter uses to hand the payment screen its loaded data, the coupon check
 * result paired with its coupon, and one error signal for each request kind.
 */
package com.pelvirix.zwdz.ui.shopcart;

import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.shopcart.PayModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;

public interface PayView {

  void showEvent(Object o);

  void showMessage(String msg);

  void showPayModel(PayModel payModel);

  void showAddress(AddressListModel.AddressModel addressModel);

  void showPayOrder(PayOrderModel payOrder);

  void showCouponCheck(boolean result, CouponBean.CouponEntity coupon);

  void showQuantity(int quantity);

  void showPayInfoError();

  void showAddressError();

  void showOrderError();
}
