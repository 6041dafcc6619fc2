/*
 * Adds an order's carrier name, tracking number and tracking link to the view type and order id
 * held by the base class. The Parcel constructor reads the three strings in the order
 * writeToParcel writes them, after the base part.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;

/**
 * The shipping row of an order page: carrier and tracking number.
 */
public class OrderLogisticalModel extends OrderViewType {

    private String shipName;
    private String shipNumber;
    private String shipNumberUrl;

    public OrderLogisticalModel() {
    }

    protected OrderLogisticalModel(Parcel in) {
        super(in);
        // The order must match writeToParcel: shipName, shipNumber, shipNumberUrl. All are
        // strings, so a swap would not fail but would mix them up.
        shipName = in.readString();
        shipNumber = in.readString();
        shipNumberUrl = in.readString();
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipNumber() {
        return shipNumber;
    }

    public void setShipNumber(String shipNumber) {
        this.shipNumber = shipNumber;
    }

    public void setShipNumberUrl(String shipNumberUrl) {
        this.shipNumberUrl = shipNumberUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part is written first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(shipName);
        dest.writeString(shipNumber);
        dest.writeString(shipNumberUrl);
    }

    /**
     * Rebuilds this subclass with its shipping fields instead of a plain OrderViewType.
     */
    public static final Creator<OrderLogisticalModel> CREATOR = new Creator<OrderLogisticalModel>() {
        @Override
        public OrderLogisticalModel createFromParcel(Parcel in) {
            return new OrderLogisticalModel(in);
        }

        @Override
        public OrderLogisticalModel[] newArray(int size) {
            return new OrderLogisticalModel[size];
        }
    };
}
