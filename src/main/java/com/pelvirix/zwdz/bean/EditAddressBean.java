/*
 * Updates a delivery address with a PUT request whose address fields all travel in the URL query
 * string. syncParse maps the reply only onto BaseBean, so callers get just the status fields.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 修改收货地址
 */
public class EditAddressBean extends BaseBean {

    private static final String CART_ITEM_URL = "http://m.shop.example/capi/v2/address";

    public static void fromServer(AddressBean.AddressEntity entity, Callback callback, Object tag) {
        // The boolean is sent as "1" or "0".
        String isDefault = entity.isDefault() ? "1" : "0";
        OkHttpUtils.put()
                .requestBody("1")
                .url(CART_ITEM_URL + "?token=" + LoginBean.getInstance().getToken() + "&signature="
                        + LoginBean.getInstance().getSignature() +
                        "&id=" + entity.getId() +
                        "&consignee=" + encode(entity.getConsignee()) +
                        "&mobilePhone=" + encode(entity.getMobilePhone()) +
                        "&province=" + encode(entity.getProvince()) +
                        "&city=" + encode(entity.getCity()) +
                        "&district=" + encode(entity.getDistrict()) +
                        "&detail=" + encode(entity.getDetail()) +
                        "&postcode=" + encode(entity.getPostcode()) +
                        "&default=" + isDefault)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Percent-encodes one value as UTF-8, turning "a b" into "a+b". String.valueOf turns null into
     * the text "null", so a null field is sent as that word. If UTF-8 encoding throws, the raw
     * text is used.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public static Object syncParse(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, BaseBean.class);
    }
}
