/*
 * Builds an Alipay order string from the caller's subject, amount, order id and notify URL, then
 * hands it to the SDK's PayTask on a new background thread. The cashier's output is posted on
 * RxBus as an AliPayResultEvent. Nothing is returned to the caller. Listeners get the raw string,
 * posted from the worker thread, and parse it with PayResult.
 */
package com.pelvirix.zwdz.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pelvirix.zwdz.rx.RxBus;

/**
 * Pays one order through the Alipay app. The cashier blocks, so it runs on its own thread, and
 * its raw result is posted on RxBus as an AliPayResultEvent for the pay screens to read with
 * PayResult.
 */
public class AliPay {

    public void pay(final Activity activity, String subject, String amount, String orderId, String notifyUrl) {
        // The order string is built on the calling thread, so only the finished string crosses to
        // the worker.
        final String orderInfo = getOrderInfo(subject, amount, orderId, notifyUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderInfo, true);
                // Posted from the worker thread, not the main thread, and posted whatever the
                // string holds, including null or empty.
                RxBus.getInstance().post(new AliPayResultEvent(result));
            }
        }).start();
    }

    /**
     * The order in Alipay's key="value" form joined with "&"; the subject doubles as the body.
     */
    private String getOrderInfo(String subject, String amount, String orderId, String notifyUrl) {
        return "out_trade_no=\"" + orderId + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + amount + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /**
     * The cashier's raw result, e.g. "resultStatus={9000};memo={};result={...}".
     */
    public static class AliPayResultEvent {
        public String result;

        public AliPayResultEvent(String result) {
            this.result = result;
        }
    }
}
