/*
 * Stand-in for the Mob SMS SDK (not served). Mob's SMS service is not rebuilt: a code request is
 * sent to the app's backend replacement (stubs/server, found through the zwdz.baseUrl setting the
 * app's RetrofitClient reads), whose SMSVerificationCode endpoint issues the code the server later
 * checks. The outcome goes to the registered handlers on the request's own thread, as the SDK does.
 */
package cn.smssdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String DEFAULT_BASE_URL = "https://www.shop.example/capi/v3/";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Ignores the context, key and secret, whereas the real SDK sets itself up with them before
     * any request.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * zone is ignored and only the phone number is sent, unlike the real SDK, which uses it as the
     * number's country code.
     */
    public static void getVerificationCode(String zone, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                Object data;
                try {
                    String url = System.getProperty("zwdz.baseUrl", DEFAULT_BASE_URL)
                            + "SMSVerificationCode?mobilePhone=" + URLEncoder.encode(phone, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject reply = new JSONObject(body.toString("UTF-8"));
                    if (reply.optInt("code", -1) == 0) {
                        result = RESULT_COMPLETE;
                        data = Boolean.FALSE;
                    } else {
                        result = RESULT_ERROR;
                        data = new Throwable(reply.optString("msg"));
                    }
                } catch (Exception e) {
                    result = RESULT_ERROR;
                    data = e;
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        }).start();
    }
}
