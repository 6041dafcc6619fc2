/*
 * Holds the id of a pushed notification and turns it into a detail-page URL. parse fills an
 * instance from JSON. packageUrl then combines that id with this device's push id and the shared
 * network parameters into a GET query string.
 */
package com.pelvirix.zwdz.model.zwmsg;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.HashMap;
import java.util.Map;

public class ZWMsgPushModel {

    private final static String MSG_DETAIL_URL = "https://www.shop.example/wx/v3/notificationDetail";

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Query order follows HashMap iteration, not insertion order. With id "7" and device "d1" the
     * result may read ...notificationDetail?deviceToken=d1&id=7. Keys and values are appended
     * exactly as stored in the map.
     */
    public String packageUrl(){
        StringBuilder stringBuilder = new StringBuilder();
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("deviceToken",deviceId);
        // Whatever these two calls leave in params is appended below; their return values are not
        // used.
        HttpMethods.getInstance().addCommonParams(HttpMethods.getInstance().addAccessToken(params));

        stringBuilder.append(MSG_DETAIL_URL)
                .append("?");
        Object[] keys = params.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i].toString();
            if(i==0){
                stringBuilder.append(key).append("=").append(params.get(key));
            }else{
                stringBuilder.append("&").append(key).append("=").append(params.get(key));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Gson maps a JSON id field onto id, so {"id":"42"} yields an instance whose getId() is "42".
     */
    public static ZWMsgPushModel parse(String s) {
        Gson gson = new Gson();
        return gson.fromJson(s, ZWMsgPushModel.class);
    }
}
