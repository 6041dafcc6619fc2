/*
 * Holds the order a checkout created, its subject and total, and the data each payment route
 * needs. Only the fields of the chosen route are expected to be set, so the other entity may be
 * null. There are no setters, so values arrive by writing the fields directly.
 */
package com.pelvirix.zwdz.model.shopcart;

import com.google.gson.annotations.SerializedName;

/**
 * The order a checkout made, as the pay screens hand it to the payment: the order, what it is
 * for and its total, and what Alipay (aliPayEntity) or WeChat Pay (wxPayEntity) needs to pay it.
 */
public class PayOrderModel {

    private String orderId;
    private String subject;
    private float grandTotal;
    private String paymentMethod;
    /**
     * May be null when the order is paid another way. Check it before use.
     */
    private AliPayEntity aliPayEntity;
    private WxPayEntity wxPayEntity;

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public float getGrandTotal() {
        return grandTotal;
    }

    public AliPayEntity getAliPayEntity() {
        return aliPayEntity;
    }

    public WxPayEntity getWxPayEntity() {
        return wxPayEntity;
    }

    /**
     * The trade number Alipay charges and the URL its server reports the payment to.
     */
    public static class AliPayEntity {
        /**
         * The underscore in the name is kept because the field name must match the key it is read
         * from.
         */
        private String order_id;
        private String notifyUrl;

        public String getOrder_id() {
            return order_id;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }
    }

    /**
     * The signed prepay request the WeChat app pays; its fields go to WeChat unchanged.
     */
    public static class WxPayEntity {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword and cannot be a field name. Gson maps the JSON key "package"
         * to packages.
         */
        @SerializedName("package")
        private String packages;
        private String noncestr;
        /**
         * Kept as text, as it is handed on to WeChat without being parsed.
         */
        private String timestamp;
        private String paysign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackages() {
            return packages;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaysign() {
            return paysign;
        }
    }
}
