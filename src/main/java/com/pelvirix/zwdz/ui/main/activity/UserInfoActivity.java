/*
 * Shows the signed-in user's phone, nick and avatar from saved preferences and lets the user
 * change the nick or the avatar. A nick change goes through UserNameEditActivity and comes back as
 * an activity result. An avatar change takes three steps: the image selector returns a file path,
 * PickPhotoActivity returns an image, and uploadAvatar sends it to the server. When the server
 * reports an expired login, onTokenExpired refreshes it and repeats the upload with the same
 * avatarPath.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.ChangeAvatarBean;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.ui.common.PickPhotoActivity;
import com.pelvirix.zwdz.ui.imgselect.MultiImageSelectorActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class UserInfoActivity extends ToolbarBaseActivity {


    @Bind(R.id.iv_avatar)
    ImageView avatarView;

    @Bind(R.id.tv_nick)
    TextView nickView;

    @Bind(R.id.tv_phone)
    TextView phoneView;

    /**
     * Path of the image returned by PickPhotoActivity; it is set just before uploadAvatar and
     * reused if the upload is retried after a login refresh.
     */
    String avatarPath;

    private static final int REQUEST_AVATAR = 1;

    private static final int REQUEST_NICK = 2;

    private static final int REQUEST_CROP_AVATAR = 3;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_userInfo);
        initData();
    }

    private void initData() {

        phoneView.setText(MySharePreference.getPhone());
        nickView.setText(MySharePreference.getNick());
        String avatarUrl = MySharePreference.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(R.mipmap.ic_default_head).into(avatarView);
        } else {
            // 相对路径补全为完整地址
            if (!avatarUrl.contains("http")) {
                avatarUrl = "http://m.shop.example/" + avatarUrl;
            }
            Logger.log("USER AVATAR", "AVATAR = " + avatarUrl);

            // Loading a bitmap into a SimpleTarget sets the image by hand; on failure the default
            // head is shown instead.
            Glide.with(this).load(
                    avatarUrl).asBitmap().error(R.mipmap.ic_default_head).into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            avatarView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            avatarView.setImageResource(R.mipmap.ic_default_head);
                        }
                    });
        }
    }

    @OnClick({R.id.iv_bar_left, R.id.rl_avatar, R.id.rl_nick})
    void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_bar_left:

                closeActivity(1);
                break;

            case R.id.rl_avatar:

                Intent select = new Intent(this, MultiImageSelectorActivity.class);
                // Opens the selector with the camera shown and at most one picture, so the result
                // list is read at index 0 below.
                select.putExtra("show_camera", true);
                select.putExtra("select_count_mode", 1);
                select.putExtra("max_select_count", 1);

                startActivityForResult(select, REQUEST_AVATAR);
                break;

            case R.id.rl_nick:

                Intent nick = new Intent(this, UserNameEditActivity.class);
                // Passes the current saved nick so the editor starts with it.
                nick.putExtra("nick", MySharePreference.getNick());
                launchForResult(nick, REQUEST_NICK, 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For all three requests, any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_AVATAR) {

                ArrayList<String> selectedPictures =
                        data.getStringArrayListExtra("select_result");
                Intent i = new Intent(this, PickPhotoActivity.class);
                // The selected path is turned into a file URI and handed to PickPhotoActivity,
                // whose result comes back under REQUEST_CROP_AVATAR.
                i.setData(Uri.parse("file://" + selectedPictures.get(0)));
                launchForResult(i, REQUEST_CROP_AVATAR, 1);

            } else if (requestCode == REQUEST_NICK) {
                String nick = data.getStringExtra("nick");
                // The editor has already saved the new nick to preferences, so only the view is
                // updated here.
                nickView.setText(nick);
            } else if (requestCode == REQUEST_CROP_AVATAR) {
                avatarPath = data.getData().getPath();
                uploadAvatar();
            }
        }
    }


    final void uploadAvatar() {

        // The loading indicator stays up through a login refresh and is hidden only on error, on
        // success, or on a failure that is not an expired login.
        showLoading(R.string.uploading);

        ChangeAvatarBean.fromServer(new File(avatarPath), new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {

                // The response body can be read only once, so the string is kept in a variable for
                // both the log and the parse.
                String json = response.body().string(); // 一次性返回结果之后必须将response.body().string()的内容保存在变量中
                Logger.e("UserInfoActivity", "response = " + json);
                return ChangeAvatarBean.syncParse(json);
            }

            @Override
            public void onError(Call call, Exception e) {
                hideLoading();
            }

            @Override
            public void onResponse(Object response) {
                ChangeAvatarBean bean = (ChangeAvatarBean) response;
                if (bean.isSuccess()) {

                    hideLoading();
                    // The returned avatar is joined to the fixed base address; the stored result
                    // contains "http", so initData uses it unchanged next time.
                    String avatarUrl = "http://m.shop.example/" + bean.getAvatar();
                    Glide.with(UserInfoActivity.this).load(avatarUrl).error(R.mipmap.ic_default_head).into
                            (avatarView);
                    MySharePreference.setAvatar(avatarUrl);

                } else if (bean.isExpired()) {

                    // Loading is left showing here; onTokenExpired either retries the upload or
                    // hides it.
                    onTokenExpired();
                } else {

                    hideLoading();
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, this);
    }


    // 登录过期,刷新后重新上传
    final void onTokenExpired() {

        // On a successful refresh the upload runs again with the same avatarPath; a failed refresh
        // shows the server message, and a stream error only hides the loading indicator.
        refreshToken(new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((BaseBean) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                hideLoading();
            }


            public void handleResult(BaseBean bean) {
                if (bean.isSuccess()) {
                    uploadAvatar();
                } else {

                    hideLoading();
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }


}
