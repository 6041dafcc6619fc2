/*
 * Creates an order and returns the payment parameters for either Alipay or WeChat Pay. fromServer
 * puts token, signature and indexed product, size and quantity arrays in the query string. It
 * sends the address, shipping method, payment type and discount as form fields. rePay asks again
 * for payment on an existing order with a PUT. syncParse reads the status into a BaseBean and
 * returns a GenerateOrderBean only on success, so callers must check the type before casting.
 */
package com.pelvirix.zwdz.bean;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

/**
 * @Description: 订单生成
 */
public class GenerateOrderBean extends BaseBean {

    private static final String GENERATE_ORDER_URL = "http://m.shop.example/capi/v2/order";

    /**
     * At most one of the two payment entities is set per parse, chosen by payType.
     */
    private AliPayEntity aliPayEntity;
    private WxPayEntity wxPayEntity;

    public AliPayEntity getAliPayEntity() {
        return aliPayEntity;
    }

    public void setAliPayEntity(AliPayEntity aliPayEntity) {
        this.aliPayEntity = aliPayEntity;
    }

    public WxPayEntity getWxPayEntity() {
        return wxPayEntity;
    }

    public void setWxPayEntity(WxPayEntity wxPayEntity) {
        this.wxPayEntity = wxPayEntity;
    }

    public static void fromServer(SparseArray<String> productIds, SparseArray<String> sizeIds,
                                  SparseArray<String> quantity, AddressBean.AddressEntity address,
                                  LogisticsBean logistics, CouponBean.CouponEntity coupon, GiftBean gift,
                                  int payType, Callback callback, Object tag) {

        // A coupon takes priority over a gift. When both are given, only couponCode is sent and
        // hongbao goes out empty.
        String couponCode = null;
        String giftId = null;
        if (coupon != null) {
            couponCode = coupon.getCode();
        } else if (gift != null) {
            giftId = gift.getId();
        }
        String productStr = "";
        String sizeStr = "";
        String quantityStr = "";
        // The loop index i is used as a SparseArray key in get(i), not as a position. The three
        // arrays must therefore be keyed 0..size-1, or get returns null and "null" is appended.
        // For two items this gives "&product_id[0]=a&product_id[1]=b".
        int length = productIds.size();
        for (int i = 0; i < length; i++) {
            productStr = productStr + "&product_id[" + i + "]=" + productIds.get(i);
            sizeStr = sizeStr + "&size_id[" + i + "]=" + sizeIds.get(i);
            quantityStr = quantityStr + "&qty[" + i + "]=" + quantity.get(i);
        }

        // All product ids are appended first, then all size ids, then all quantities, after the
        // signature.
        PostFormBuilder buider = OkHttpUtils.post().url(GENERATE_ORDER_URL + "?token=" + LoginBean.getInstance().getToken() + "&signature="
                + LoginBean.getInstance().getSignature() + productStr + sizeStr + quantityStr)
                .tag(tag);
        {
            // platform is always "3". A missing coupon or gift is sent as an empty string rather
            // than being left out.
            buider.addParams("platform", "3")
                    .addParams("type", String.valueOf(payType))
                    .addParams("fcode", couponCode == null ? "" : couponCode)
                    .addParams("hongbao", giftId == null ? "" : giftId)
                    .addParams("userName", address.getConsignee())
                    .addParams("telNumber", address.getMobilePhone())
                    .addParams("addressPostalCode", address.getPostcode())
                    .addParams("proviceFirstStageName", address.getProvince())
                    .addParams("addressCitySecondStageName", address.getCity())
                    .addParams("addressCountiesThirdStageName", address.getDistrict())
                    .addParams("addressDetailInfo", address.getDetail())
                    .addParams("shippingMethod",
                            logistics.getList().get(logistics.getSelectId()).getId());
        }
        buider.build().execute(callback);
    }

    /**
     * 未完成支付的订单重新支付
     *
     * @param orderId  订单id
     * @param payType  支付方法
     * @param callback 回调
     * @param tag      Activity或Fragment的Name，用于取消网络请求
     */
    public static void rePay(String orderId, int payType, Callback callback, Object tag) {
        // Like the address update, this PUT carries a fixed body "1" and puts the order id,
        // platform and pay type in the URL.
        OkHttpUtils.put().requestBody("1").tag(tag)
                .url(GENERATE_ORDER_URL + "?token=" + LoginBean.getInstance().getToken() +
                        "&signature=" + LoginBean.getInstance().getSignature() +
                        "&id=" + orderId +
                        "&platform=3" +
                        "&type=" + payType)
                .build()
                .execute(callback);
    }

    /**
     * The reply is mapped with Gson once onto BaseBean for the status and, on success, a second
     * time onto the chosen entity. payType 4 picks AliPayEntity and any other value picks
     * WxPayEntity. On failure the plain BaseBean is returned.
     */
    public static Object syncParse(String result, int payType) {
        BaseBean baseBean;
        Gson gson = new Gson();
        baseBean = gson.fromJson(result, BaseBean.class);
        if (baseBean.isSuccess()) {
            GenerateOrderBean orderBean = new GenerateOrderBean();
            // Copies the status so the returned order bean still reports success.
            orderBean.setStatus(baseBean.getStatus());
            if (payType == 4) {//支付宝
                orderBean.setAliPayEntity(gson.fromJson(result, AliPayEntity.class));
            } else {//微信
                orderBean.setWxPayEntity(gson.fromJson(result, WxPayEntity.class));
            }
            baseBean = orderBean;
        }
        return baseBean;
    }

    /**
     * Its fields are mapped by name from the top level of the reply, for example "notifyUrl" and
     * "order_id".
     */
    public class AliPayEntity {
        private String notifyUrl;
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }
    }

    public class WxPayEntity {
        private String appid;// 公众帐号ID
        private String partnerid;// 商户号
        private String prepayid;// 预支付交易会话ID
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto the field packages
         * through SerializedName.
         */
        @SerializedName(value = "package")
        private String packages;// 扩展字段
        private String noncestr;// 随机字符串
        private String timestamp;// 时间戳
        private String paysign;// 签名

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPaysign() {
            return paysign;
        }

        public void setPaysign(String paysign) {
            this.paysign = paysign;
        }
    }
}
