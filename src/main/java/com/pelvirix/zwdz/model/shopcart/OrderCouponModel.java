/*
 * Order summary entry holding shipping details, money figures and a list of discount coupons, and
 * able to travel inside an Android Parcel. The Parcel constructor, used by CREATOR, reads the base
 * class fields first and then these fields in the same order that writeToParcel writes them. For
 * that reason the two methods must always change together.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponModel extends OrderViewType {
	private String shipNumber;
	private String shipNumberUrl;
	private String shipName;
	private String shippingAmount;
	private float subtotal;
	private float grandTotal;
	private String discountAmount;
	private float fCodeMoney;
	private String fCodeDesc;
	/**
	 * Starts as an empty list, but the Parcel constructor replaces it with the result of
	 * createTypedArrayList, and the setter accepts any list, including null.
	 */
	private List<OrderDetailModel.CouponModel> discountList = new ArrayList<OrderDetailModel.CouponModel>();


	public OrderCouponModel() {
	}

	/**
	 * Reads shippingAmount, then grandTotal before discountAmount and subtotal, mirroring
	 * writeToParcel. Parcel data carries no field names, so moving one read without the matching
	 * write shifts every later value.
	 */
	protected OrderCouponModel(Parcel in) {
		super(in);
		shipNumber = in.readString();
		shipNumberUrl = in.readString();
		shipName = in.readString();
		shippingAmount = in.readString();
		grandTotal = in.readFloat();
		discountAmount = in.readString();
		subtotal = in.readFloat();
		fCodeMoney = in.readFloat();
		fCodeDesc = in.readString();
		discountList = in.createTypedArrayList(OrderDetailModel.CouponModel.CREATOR);
	}

	/**
	 * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
	 */
	public static final Parcelable.Creator<OrderCouponModel> CREATOR = new Parcelable.Creator<OrderCouponModel>() {
		@Override
		public OrderCouponModel createFromParcel(Parcel in) {
			return new OrderCouponModel(in);
		}

		@Override
		public OrderCouponModel[] newArray(int size) {
			return new OrderCouponModel[size];
		}
	};

	public String getShipNumber() {
		return shipNumber;
	}

	public void setShipNumber(String shipNumber) {
		this.shipNumber = shipNumber;
	}

	public String getShipNumberUrl() {
		return shipNumberUrl;
	}

	public void setShipNumberUrl(String shipNumberUrl) {
		this.shipNumberUrl = shipNumberUrl;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public String getShippingAmount() {
		return shippingAmount;
	}

	public void setShippingAmount(String shippingAmount) {
		this.shippingAmount = shippingAmount;
	}

	public float getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(float grandTotal) {
		this.grandTotal = grandTotal;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public List<OrderDetailModel.CouponModel> getDiscountList() {
		return discountList;
	}

	public void setDiscountList(List<OrderDetailModel.CouponModel> discountList) {
		this.discountList = discountList;
	}

	public float getfCodeMoney() {
		return fCodeMoney;
	}

	public void setfCodeMoney(float fCodeMoney) {
		this.fCodeMoney = fCodeMoney;
	}

	public String getfCodeDesc() {
		return fCodeDesc;
	}

	public void setfCodeDesc(String fCodeDesc) {
		this.fCodeDesc = fCodeDesc;
	}

	public float getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(float subtotal) {
		this.subtotal = subtotal;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base class fields go first to match the super(in) call at the start of the Parcel
		// constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(shipNumber);
		dest.writeString(shipNumberUrl);
		dest.writeString(shipName);
		dest.writeString(shippingAmount);
		dest.writeFloat(grandTotal);
		dest.writeString(discountAmount);
		dest.writeFloat(subtotal);
		dest.writeFloat(fCodeMoney);
		dest.writeString(fCodeDesc);
		dest.writeTypedList(discountList);
	}
}
