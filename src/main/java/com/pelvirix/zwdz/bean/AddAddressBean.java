/*
 * Sends a new shipping address to the server and turns the reply into an AddAddressBean holding
 * the saved address. fromServer posts the entity's fields as form parameters, signed with the
 * token and signature from LoginBean, and hands the response to the caller's Callback. syncParse
 * is the matching parser for that body. The tag groups the request under the caller's object.
 */
package com.pelvirix.zwdz.bean;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressBean extends BaseBean implements Serializable {
    private static final String ADD_ADDRESS_URL = "http://m.shop.example/capi/v2/address";
    private AddressBean.AddressEntity addressEntity;

    public AddressBean.AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressBean.AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    public static void fromServer(AddressBean.AddressEntity addressEntity,
                                  Callback callback, Object tag){
        OkHttpUtils.post()
                .addParams("consignee",addressEntity.getConsignee())
                .addParams("mobilePhone",addressEntity.getMobilePhone())
                .addParams("province",addressEntity.getProvince())
                .addParams("city",addressEntity.getCity())
                .addParams("district",addressEntity.getDistrict())
                .addParams("detail",addressEntity.getDetail())
                .addParams("default",addressEntity.isDefault() ? "1" : "0")
                .url(ADD_ADDRESS_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Status is always read first. Only on success is the address entity built; otherwise msg
     * holds the server's text. A malformed body or missing key throws JSONException, which is
     * caught, so the caller still gets the bean with whatever was set before the failure and a
     * null address entity.
     */
    public static Object syncParse(String response) {
        BaseBean baseBean = null;
        try {
            baseBean = new AddAddressBean();
            JSONObject root = new JSONObject(response);
            baseBean.setStatus(root.getString("status"));
            if (baseBean.isSuccess()){
                AddressBean.AddressEntity addressEntity = new AddressBean.AddressEntity();
                // Any value other than "1", including "0", maps to false.
                addressEntity.setDefault(TextUtils.equals(root.getString("default"),"1"));
                addressEntity.setId(root.getString("id"));
                addressEntity.setCity(root.getString("city"));
                addressEntity.setConsignee(root.getString("consignee"));
                addressEntity.setDetail(root.getString("detail"));
                addressEntity.setDistrict(root.getString("district"));
                addressEntity.setMobilePhone(root.getString("mobilePhone"));
                // postcode is read from the reply although fromServer never sends one.
                addressEntity.setPostcode(root.getString("postcode"));
                addressEntity.setProvince(root.getString("province"));
                ((AddAddressBean)baseBean).setAddressEntity(addressEntity);
            }else{
                baseBean.setMsg(root.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseBean;
    }
}
