/*
 * Holds what the bottom row of an order needs as three ints, on top of the view type and order id
 * kept by OrderViewType. A row crosses a Parcel as the base part first and these three ints after
 * it. The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;

/**
 * The buttons row of an order: whether an unpaid order has expired, whether it was commented on
 * (comment 1), and its status.
 */
public class OrderBottomModel extends OrderViewType {

    private int orderStatus;
    private int isUnPayOrderExpired;
    private int comment;

    public OrderBottomModel() {
    }

    protected OrderBottomModel(Parcel in) {
        super(in);
        // All three fields are ints, so reading them in another order than writeToParcel writes
        // them would silently swap values rather than fail.
        orderStatus = in.readInt();
        isUnPayOrderExpired = in.readInt();
        comment = in.readInt();
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsUnPayOrderExpired() {
        return isUnPayOrderExpired;
    }

    public void setIsUnPayOrderExpired(int isUnPayOrderExpired) {
        this.isUnPayOrderExpired = isUnPayOrderExpired;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part goes first because the Parcel constructor calls super(in) before reading
        // these fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(orderStatus);
        dest.writeInt(isUnPayOrderExpired);
        dest.writeInt(comment);
    }

    /**
     * Android finds this field when a Parcel names this class, so the row comes back as an
     * OrderBottomModel with its own fields, not as a plain OrderViewType.
     */
    public static final Creator<OrderBottomModel> CREATOR = new Creator<OrderBottomModel>() {
        @Override
        public OrderBottomModel createFromParcel(Parcel in) {
            return new OrderBottomModel(in);
        }

        @Override
        public OrderBottomModel[] newArray(int size) {
            return new OrderBottomModel[size];
        }
    };
}
