/*
 * Holds an order's receiver, phone and one-line address, and can travel inside a Parcel. The
 * parent OrderViewType writes and reads its own part first, then this class adds the three
 * strings. CREATOR rebuilds the object through the Parcel constructor.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;

/**
 * Where an order goes: the receiver, the phone and the whole address in one line.
 */
public class OrderAddressModel extends OrderViewType {

    private String name;
    private String mobilePhone;
    private String address;

    public OrderAddressModel() {
    }

    protected OrderAddressModel(Parcel in) {
        // The parent's part comes first in the parcel, so it has to be read before the strings.
        super(in);
        name = in.readString();
        mobilePhone = in.readString();
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written in the same order the Parcel constructor reads them; swapping two lines would
        // swap the values on arrival.
        dest.writeString(name);
        dest.writeString(mobilePhone);
        dest.writeString(address);
    }

    public static final Creator<OrderAddressModel> CREATOR = new Creator<OrderAddressModel>() {
        @Override
        public OrderAddressModel createFromParcel(Parcel in) {
            return new OrderAddressModel(in);
        }

        @Override
        public OrderAddressModel[] newArray(int size) {
            return new OrderAddressModel[size];
        }
    };
}
