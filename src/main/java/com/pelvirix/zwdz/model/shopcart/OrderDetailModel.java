/*
 * Holds one order's full details, including its delivery address. There are no setters or
 * constructor arguments, so every field stays at its default (null or 0) until something writes
 * the private fields directly. The nested CouponModel describes one discount. OrderModel and
 * PayModel reuse it, and it is Parcelable so discounts can be passed between screens.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One order with where it goes: its items, totals, discounts and shipping.
 */
public class OrderDetailModel {

    private String orderId;
    private String orderTime;
    private String orderStatus;
    private String statusName;
    private OrderAddressModel address;
    private List<OrderBodyModel> items;
    /**
     * The subtotal and grand total are floats, while the discount and shipping amounts below are
     * text. Those two must be parsed before any arithmetic with the totals.
     */
    private float subtotal;
    private float grandTotal;
    private String discountAmount;
    private List<CouponModel> discountList;
    private String shippingAmount;
    private String shipName;
    private String shipNumber;
    private String shipNumberUrl;
    private float fCodeMoney;
    private String fCodeDesc;
    /**
     * This is an int flag, while orderStatus is text.
     */
    private int isUnPayOrderExpired;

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

    public OrderAddressModel getAddress() {
        return address;
    }

    /**
     * The stored list itself is returned, not a copy, so a caller that changes it changes this
     * model.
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

    /**
     * This may be null when the order has no discounts and the field was never filled. Check it
     * before iterating.
     */
    public List<CouponModel> getDiscountList() {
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

    /**
     * A discount taken off an order: its type ("11", "9999" for a coupon, ...), text and amount.
     */
    public static class CouponModel implements Parcelable {
        /**
         * The type is kept as text and compared as text, not as a number.
         */
        private String type;
        private String desc;
        private float amount;

        /**
         * Reading from a Parcel is the only constructor. The read order (type, desc, amount) must
         * stay the same as in writeToParcel, or desc and type would trade places.
         */
        protected CouponModel(Parcel in) {
            type = in.readString();
            desc = in.readString();
            amount = in.readFloat();
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public float getAmount() {
            return amount;
        }

        @Override
        public int describeContents() {
            // 0 means the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(desc);
            dest.writeFloat(amount);
        }

        /**
         * Used when a CouponModel is read from a Parcel, alone or inside a list written with its
         * Creator.
         */
        public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
            @Override
            public CouponModel createFromParcel(Parcel in) {
                return new CouponModel(in);
            }

            @Override
            public CouponModel[] newArray(int size) {
                return new CouponModel[size];
            }
        };
    }
}
