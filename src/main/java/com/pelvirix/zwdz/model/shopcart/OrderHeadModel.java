/*
 * Adds the order time and status name of an order's head row to the view type and order id held by
 * the base class. Both Parcel paths handle the base part first, then orderTime, then statusName.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;

/**
 * The head row of an order: its id, time and status.
 */
public class OrderHeadModel extends OrderViewType {

    private String orderTime;
    private String statusName;

    public OrderHeadModel() {
    }

    protected OrderHeadModel(Parcel in) {
        super(in);
        // Either string may be null. A Parcel carries a null string and gives it back as null.
        orderTime = in.readString();
        statusName = in.readString();
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderTime);
        dest.writeString(statusName);
    }

    /**
     * Rebuilds the row as an OrderHeadModel, so its two strings are read after the base part.
     */
    public static final Creator<OrderHeadModel> CREATOR = new Creator<OrderHeadModel>() {
        @Override
        public OrderHeadModel createFromParcel(Parcel in) {
            return new OrderHeadModel(in);
        }

        @Override
        public OrderHeadModel[] newArray(int size) {
            return new OrderHeadModel[size];
        }
    };
}
