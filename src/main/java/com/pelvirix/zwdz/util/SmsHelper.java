/*
 * Registers with the SMS SDK when made and watches its events. The first failed request for a
 * verification code switches this instance to the server for good. The caller asks isEnabled to
 * choose who sends the code and getSmsType when submitting it, and calls unregister when done, so
 * that the SDK drops the handler.
 */
package com.pelvirix.zwdz.util;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Picks who sends the SMS verification code: the SMS SDK while it works, the app's own server
 * (SMSVerificationCode) once the SDK has failed to send one. getSmsType tells the server, with
 * the code, which of the two sent it, so the code is checked by the same service.
 */
public class SmsHelper {

    public static final String SMS_TYPE_SERVER = "0";
    public static final String SMS_TYPE_SDK = "1";

    private static final String APP_KEY = "YOUR_SMS_APP_KEY";
    private static final String APP_SECRET = "YOUR_SMS_APP_SECRET";

    /**
     * The SDK reports on its own thread.
     */
    private volatile boolean enabled = true;

    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Only a failed get-code event counts; verify events and successes leave the state
            // alone, and nothing sets it back to true.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result != SMSSDK.RESULT_COMPLETE) {
                enabled = false;
            }
        }
    };

    public SmsHelper(Context context) {
        SMSSDK.initSDK(context.getApplicationContext(), APP_KEY, APP_SECRET);
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * True while codes go through the SDK.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public String getSmsType() {
        return enabled ? SMS_TYPE_SDK : SMS_TYPE_SERVER;
    }

    public void unregister() {
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
