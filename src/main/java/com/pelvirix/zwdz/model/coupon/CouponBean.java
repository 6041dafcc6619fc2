/*
 * Models the coupon list response. Gson fills the page and its coupons, and a single coupon can
 * also travel between screens as a Parcelable. writeToParcel and the Parcel constructor are one
 * pair whose field order must match, and CREATOR reads coupons back through that constructor.
 */
package com.pelvirix.zwdz.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponBean {

    private List<CouponEntity> list;

    public List<CouponEntity> getList() {
        return list;
    }

    /**
     * A coupon. A sale coupon (isSale) takes sale off as a rate, others take price off. A coupon
     * limited to some products or appearances lists their ids; empty lists limit nothing.
     * Parcelable: the chosen coupon goes back to the pay screen in a Bundle.
     */
    public static class CouponEntity implements Parcelable {
        private String code;
        private String desc;
        private String price;
        private String sale;
        private boolean isSale;
        private String expired;
        private int isExpired;
        private List<String> productIds;
        private List<String> appearanceIds;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getSale() {
            return sale;
        }

        public boolean isSale() {
            return isSale;
        }

        public String getExpired() {
            return expired;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public List<String> getProductIds() {
            return productIds;
        }

        public List<String> getAppearanceIds() {
            return appearanceIds;
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel holds only strings, numbers and lists and no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them. A new field
            // must go in at the same place in both, or every later field is read shifted.
            dest.writeString(code);
            dest.writeString(desc);
            dest.writeString(price);
            dest.writeString(sale);
            // isSale travels as one byte, 1 for true and 0 for false, and the reader treats any
            // non-zero byte as true.
            dest.writeByte(isSale ? (byte) 1 : (byte) 0);
            dest.writeString(expired);
            dest.writeInt(isExpired);
            // A null list is written as a marker and read back as null, so an empty list and a
            // missing list stay distinct.
            dest.writeStringList(productIds);
            dest.writeStringList(appearanceIds);
        }

        protected CouponEntity(Parcel in) {
            code = in.readString();
            desc = in.readString();
            price = in.readString();
            sale = in.readString();
            isSale = in.readByte() != 0;
            expired = in.readString();
            isExpired = in.readInt();
            productIds = in.createStringArrayList();
            appearanceIds = in.createStringArrayList();
        }

        /**
         * Android finds this field by name to rebuild coupons from a Bundle; newArray only creates
         * an array of the given size.
         */
        public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
            @Override
            public CouponEntity createFromParcel(Parcel source) {
                return new CouponEntity(source);
            }

            @Override
            public CouponEntity[] newArray(int size) {
                return new CouponEntity[size];
            }
        };
    }
}
