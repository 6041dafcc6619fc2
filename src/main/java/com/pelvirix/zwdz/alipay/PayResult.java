/*
 * Splits the cashier's raw result on ";" and keeps the resultStatus value. That value stays null
 * when the input is empty or has no resultStatus part.
 */
package com.pelvirix.zwdz.alipay;

import android.text.TextUtils;

/**
 * Reads the status out of the cashier's raw result "resultStatus={9000};memo={...};result={...}":
 * "9000" paid, "8000" being processed, "6001" left by the user, "4000" failed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus")) {
                resultStatus = getValue(param, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces after key, e.g. "9000" for "resultStatus={9000}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value ends at the last "}" of this part. For "resultStatus={9000}" the start is 0 +
        // 14 = 14 and the end is 18, giving "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
