/*
 * Turns an order made by the server into a payment request for one of two providers. The single
 * instance, made lazily under a lock, holds no state. Each call reads the order's entity for the
 * chosen provider and passes its fields on unchanged, so the order must carry that entity.
 */
package com.pelvirix.zwdz.util;

import android.app.Activity;

import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands an order the server made (PayOrderModel) to Alipay or to WeChat Pay. Both report back on
 * RxBus: Alipay as an AliPayResultEvent, WeChat as its BaseResp.
 */
public class PayHelper {

    private static PayHelper instance;

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * The amount is the grand total as text, e.g. 12.5f is sent as "12.5".
     */
    public void aliPay(Activity activity, PayOrderModel order) {
        PayOrderModel.AliPayEntity entity = order.getAliPayEntity();
        // A whole amount keeps its decimal point: 10f is sent as "10.0".
        new AliPay().pay(activity, order.getSubject(), String.valueOf(order.getGrandTotal()),
                entity.getOrder_id(), entity.getNotifyUrl());
    }

    /**
     * The server signed the request, so its fields are passed on exactly as it sent them.
     */
    public void wxPay(Activity activity, IWXAPI wxApi, PayOrderModel order) {
        PayOrderModel.WxPayEntity entity = order.getWxPayEntity();
        // A fresh request for each payment; each field is copied from the server's entity, with
        // names mapped, for example getPackages to packageValue and getPaysign to sign.
        PayReq request = new PayReq();
        request.appId = entity.getAppid();
        request.partnerId = entity.getPartnerid();
        request.prepayId = entity.getPrepayid();
        request.nonceStr = entity.getNoncestr();
        request.timeStamp = entity.getTimestamp();
        request.packageValue = entity.getPackages();
        request.sign = entity.getPaysign();
        request.extData = "app data";
        wxApi.sendReq(request);
    }
}
