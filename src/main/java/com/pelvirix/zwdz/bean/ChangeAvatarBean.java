/*
 * Uploads a new avatar image and reads back the server's reply. fromServer sends the file as
 * multipart field "avatar" under its own file name, signed with LoginBean's token and signature.
 * syncParse maps the body onto a ChangeAvatarBean with Gson, so avatar takes the reply's avatar
 * value and the status fields come from BaseBean.
 */
package com.pelvirix.zwdz.bean;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

public class ChangeAvatarBean extends BaseBean {
    private static final String CHANGE_AVATAR_URL = "http://m.shop.example/capi/v2/avatar";
    public static void fromServer(File file,Callback callback, Object tag){
        OkHttpUtils.post()
                .addFile("avatar",file.getName(),file)
                .addParams("width","100")
                .url(CHANGE_AVATAR_URL + "?token=" + LoginBean.getInstance().getToken()
                        + "&signature=" + LoginBean.getInstance().getSignature())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it; reply fields
     * Gson cannot match stay null.
     */
    public static Object syncParse(String response) {
        Gson gson = new Gson();
        ChangeAvatarBean bean = gson.fromJson(response, ChangeAvatarBean.class);
        return bean;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
