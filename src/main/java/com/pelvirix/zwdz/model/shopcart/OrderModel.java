/*
 * Holds one order as the order lists receive it. It has the same money and shipping fields as
 * OrderDetailModel, but no address and with a comment flag added. There are no setters, so the
 * private fields stay at their defaults until written directly. Lists and strings may therefore be
 * null when absent.
 */
package com.pelvirix.zwdz.model.shopcart;

import java.util.List;

/**
 * An order in the order lists: its items, totals, discounts and shipping. orderStatus is a
 * number as text; isUnPayOrderExpired is 1 once an unpaid order can no longer be paid; comment
 * is 1 once the order was commented on.
 */
public class OrderModel {

    private String orderId;
    private String orderTime;
    /**
     * The status is text, so compare it as a string, for example "2".equals(getOrderStatus()), not
     * with ==.
     */
    private String orderStatus;
    private String statusName;
    private List<OrderBodyModel> items;
    private float subtotal;
    private float grandTotal;
    /**
     * The discount and shipping amounts are text, while the subtotal and grand total are floats.
     */
    private String discountAmount;
    /**
     * Uses the same discount type as OrderDetailModel, so both can be passed to the same code or
     * put in a Parcel.
     */
    private List<OrderDetailModel.CouponModel> discountList;
    private String shippingAmount;
    private String shipName;
    private String shipNumber;
    private String shipNumberUrl;
    private float fCodeMoney;
    private String fCodeDesc;
    private int isUnPayOrderExpired;
    private int comment;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * The stored list is returned as is, so changes made by a caller reach this model.
     */
    public List<OrderBodyModel> getItems() {
        return items;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public List<OrderDetailModel.CouponModel> getDiscountList() {
        return discountList;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public String getShipName() {
        return shipName;
    }

    public String getShipNumber() {
        return shipNumber;
    }

    public String getShipNumberUrl() {
        return shipNumberUrl;
    }

    public float getfCodeMoney() {
        return fCodeMoney;
    }

    public String getfCodeDesc() {
        return fCodeDesc;
    }

    public int getIsUnPayOrderExpired() {
        return isUnPayOrderExpired;
    }

    public int getComment() {
        return comment;
    }
}
