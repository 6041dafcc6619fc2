/*
 * Stand-in for the Alipay SDK's PayTask (not served by the registry; payment is a service not
 * rebuilt here), written from the call in com.pelvirix.zwdz.alipay.AliPay. No cashier exists, so
 * pay() answers as the SDK does when the user leaves the cashier without paying (resultStatus
 * 6001). Only a test may make the next payment answer otherwise, through setNextResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the status the next pay() answers with, e.g. "9000" for paid. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /**
     * Returns at once, showing nothing and ignoring isShowPayLoading, whereas the SDK's pay blocks
     * while its cashier is open.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
