package com.pelvirix.zwdz.model.shopcart;

/**
 * The order a checkout made, as the pay screens hand it to the payment.
 */
public class PayOrderModel {
}
