/*
 * Base type of every row in the order lists and on the order page. It carries the row's view type
 * and the id of the order it belongs to. Subclasses add their fields to the Parcel after this
 * part. Each subclass must call super in both its Parcel constructor and writeToParcel, keeping
 * the base fields first in both.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the order lists and the order page, carrying its own view type and its order's id. Parcelable: the rows
 * are kept across a restart of the screen, and products go to the comment screen in a Bundle.
 * Subclasses write their own fields after this part.
 */
public class OrderViewType implements Parcelable {

    /**
     * Tells the list which layout the row uses. The default of 0 applies until setViewType is
     * called.
     */
    private int viewType;
    private String orderId;

    public OrderViewType() {
    }

    /**
     * Reads viewType and then orderId, the order writeToParcel writes them. Subclass constructors
     * rely on this read happening first.
     */
    protected OrderViewType(Parcel in) {
        viewType = in.readInt();
        orderId = in.readString();
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);
        dest.writeString(orderId);
    }

    /**
     * A static field is not inherited in the way Android looks it up by class. A subclass without
     * its own CREATOR would come back from a Parcel as a plain OrderViewType and lose its fields.
     */
    public static final Creator<OrderViewType> CREATOR = new Creator<OrderViewType>() {
        @Override
        public OrderViewType createFromParcel(Parcel in) {
            return new OrderViewType(in);
        }

        @Override
        public OrderViewType[] newArray(int size) {
            return new OrderViewType[size];
        }
    };
}
