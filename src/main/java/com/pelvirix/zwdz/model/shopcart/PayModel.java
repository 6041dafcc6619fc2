/*
 * Holds what checking out would cost, as read-only fields with no setters. The fields are written
 * directly and stay null or 0 until then. The discounts reuse OrderDetailModel.CouponModel, and
 * each item can carry a discounted subtotal next to its normal one.
 */
package com.pelvirix.zwdz.model.shopcart;

import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.product.ProductModel;

import java.util.List;

/**
 * What checking out would cost: the items, subtotal, shipping, the discounts taken off, the
 * coupon applied (couponEntity) and the total to pay.
 */
public class PayModel {

    private List<ItemsBean> items;
    private float subtotal;
    /**
     * Shipping is a float here, unlike the text shipping amount of OrderModel and
     * OrderDetailModel.
     */
    private float shippingAmount;
    private float grandTotal;
    /**
     * Same discount type as on the order models, so one piece of code can show the discounts
     * before and after payment.
     */
    private List<OrderDetailModel.CouponModel> discountList;
    /**
     * This stays null until filled, so check it before reading the applied coupon.
     */
    private CouponBean.CouponEntity couponEntity;

    public List<ItemsBean> getItems() {
        return items;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getShippingAmount() {
        return shippingAmount;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public List<OrderDetailModel.CouponModel> getDiscountList() {
        return discountList;
    }

    public CouponBean.CouponEntity getCouponEntity() {
        return couponEntity;
    }

    /**
     * One item to pay for; subtotalDiscount is its subtotal during a discount.
     */
    public static class ItemsBean {
        private String productId;
        private String productName;
        private String appearanceId;
        private String appearanceName;
        private String sizeName;
        /**
         * Number of pieces of this item. The subtotal is for the whole quantity, not for one
         * piece.
         */
        private int qty;
        private String smallProductImgSrc;
        private String bigProductImgSrc;
        private float subtotal;
        /**
         * Kept next to the plain subtotal, not in its place. A caller picks the discounted value
         * when this is set, and falls back to the subtotal when it is null.
         */
        private ProductModel.PriceDiscount subtotalDiscount;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getAppearanceId() {
            return appearanceId;
        }

        public String getAppearanceName() {
            return appearanceName;
        }

        public String getSizeName() {
            return sizeName;
        }

        public int getQty() {
            return qty;
        }

        public String getSmallProductImgSrc() {
            return smallProductImgSrc;
        }

        public String getBigProductImgSrc() {
            return bigProductImgSrc;
        }

        public float getSubtotal() {
            return subtotal;
        }

        public ProductModel.PriceDiscount getSubtotalDiscount() {
            return subtotalDiscount;
        }
    }
}
