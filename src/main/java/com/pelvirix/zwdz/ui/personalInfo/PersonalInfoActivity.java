/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, a password row and the
 * image cache size, all read from MySharePreference at creation. Avatar changes pass through image
 * selection and then cropping, and nickname changes through UserInfoEditActivity; both come back
 * via onActivityResult into avatarPath and nickName. Nothing is sent until finishActivity. If
 * something changed, PersonalInfoPresenter uploads it, and the screen closes only when
 * onUpdateSuccess arrives from the bus. Clearing the cache likewise waits for onClearCacheSuccess
 * to refresh the size label.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.imgselect.MultiImageSelectorActivity;
import com.pelvirix.zwdz.ui.imgselect.PickPhotoActivity;
import com.pelvirix.zwdz.ui.login.ForgetPwdActivity;
import com.pelvirix.zwdz.util.GlideCacheUtil;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.CircleImageView;

import java.util.ArrayList;

public class PersonalInfoActivity extends ToolbarBaseActivity implements PersonalInfoView {

    /**
     * Public because UserInfoEditActivity compares its type extra to this value to decide whether
     * to return a result; it also serves as the request code here.
     */
    public static final int REQUEST_EDIT_NICKNAME = 1;

    private static final int REQUEST_SELECT_IMAGE = 10;
    private static final int REQUEST_CROP_AVATAR = 11;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.nickName)
    TextView tvNickName;
    @BindView(R.id.rlpwd)
    RelativeLayout rlpwd;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvClearCace)
    TextView tvClearCace;


    String avatarUrl;
    /**
     * nickName starts equal to originalNickName and changes only when an edit returns, so
     * comparing the two tells finishActivity whether the name changed.
     */
    String originalNickName;
    String nickName;
    String phone;
    /**
     * Local path of the cropped avatar. It stays null until a crop returns, and a non-empty value
     * means a new avatar must be uploaded.
     */
    private String avatarPath;

    @Override
    protected IPresenter createPresenter() {
        return buildPresenter();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, PersonalInfoActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // bindUserInfo writes into the bound views, so it comes after super.onCreate.
        bindUserInfo();

    }

    protected PersonalInfoPresenter buildPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    private void initToolbar() {
        setTitle(R.string.personal_info);
        setNavigationIcon(R.mipmap.ic_back);
    }

    private void bindUserInfo() {
        avatarUrl = MySharePreference.getUserAvatar();
        originalNickName = MySharePreference.getUserName();
        phone = MySharePreference.getLoginAccount();

        nickName = originalNickName;
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(R.mipmap.ic_default_avatar).dontAnimate().into(iv_avatar);
        } else {
            // A stored avatar without "http" is treated as a path on the app's server and gets the
            // host prefixed; for example, "/img/a.png" becomes the host followed by "/img/a.png".
            // Values that already contain "http" load unchanged.
            if (!avatarUrl.contains("http")) {
                avatarUrl = "https://www.app.example" + avatarUrl;
            }
            Glide.with(this).load(avatarUrl)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .dontAnimate()
                    .into(iv_avatar);
        }
        if (!TextUtils.isEmpty(originalNickName)) {
            tvNickName.setText(originalNickName);
        } else {
            tvNickName.setText(R.string.app_name);
        }

        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        } else {
            tvPhone.setText("");
        }
        // The password row is usable only when a login account is stored, because the reset screen
        // is opened with that account. With no account the row is disabled and its text uses the
        // deeper gray.
        if (TextUtils.isEmpty(MySharePreference.getLoginAccount())) {
            rlpwd.setEnabled(false);
            tvPwd.setTextColor(getResources().getColor(R.color.text_gray_deep_color));
        } else {
            rlpwd.setEnabled(true);
            tvPwd.setTextColor(getResources().getColor(R.color.text_gray_low_color));
        }


        // The label shows the size string from GlideCacheUtil; onClearCacheSuccess refreshes it
        // after a clear.
        tvClearCace.setText(GlideCacheUtil.getInstance().getCacheSize(this));


    }

    /**
     * With an unchanged name and no cropped avatar, the screen just closes. Otherwise it uploads
     * the current name and avatar path and stays open under a loading dialog until onUpdateSuccess
     * or onUpdateFailed.
     */
    @Override
    public void finishActivity() {
        if (TextUtils.equals(originalNickName, nickName)
                && TextUtils.isEmpty(avatarPath)) {
            finish();
        } else {
            ((PersonalInfoPresenter) presenter).updateUserInfo(nickName, avatarPath);
            showLoadingDialog(R.string.change_personal_info);
        }
    }


    private void showAvatarPreview() {
        if (avatarPath != null) {
            Glide.with(this).load(avatarPath)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .dontAnimate()
                    .into(iv_avatar);
        }

    }

    @OnClick({R.id.rlAvatar, R.id.rlNickName, R.id.rlpwd, R.id.rlClearCache, R.id.btn_login_out})
    void Onclick(View view) {

        switch (view.getId()) {
            case R.id.rlAvatar:
                // Opens the picker for exactly one image, with a camera option; the choice returns
                // as REQUEST_SELECT_IMAGE.
                Intent intent = new Intent(PersonalInfoActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                break;
            case R.id.rlNickName:
                // The editor gets the current nickName and a 15-character limit.
                // REQUEST_EDIT_NICKNAME is passed as both its type and the request code, and the
                // editor needs that type to return a result.
                startActivityForResult(UserInfoEditActivity.createIntent(this, getString(R.string.title_edit_nick), getString(R.string.name), nickName, 15, REQUEST_EDIT_NICKNAME), REQUEST_EDIT_NICKNAME);
                break;
            case R.id.rlpwd:
                // The account is read again at click time and passed to the reset screen; with no
                // account, nothing happens.
                if (!TextUtils.isEmpty(MySharePreference.getLoginAccount())) {
                    ForgetPwdActivity.start(PersonalInfoActivity.this,MySharePreference.getLoginAccount());
                }
                break;
            case R.id.rlClearCache:
                // The dialog stays until the bus delivers the cache-cleared event to
                // onClearCacheSuccess.
                showLoadingDialog(R.string.clear_cache_loading);
                GlideCacheUtil.getInstance().clearAllCache(getApplicationContext());
                break;
            case R.id.btn_login_out:
                App.logout();
                finish();
                ToastUtils.showShortText(getResources().getString(R.string.login_out_hint));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGE) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                Intent intent = new Intent(this, PickPhotoActivity.class);
                intent.setData(Uri.parse("file://" + paths.get(0)));
                startActivityForResult(intent, REQUEST_CROP_AVATAR);
            } else if (requestCode == REQUEST_CROP_AVATAR) {
                // Only the cropped file's path is kept and previewed; the upload waits until
                // finishActivity.
                avatarPath = data.getData().getPath();
                showAvatarPreview();
            } else if (requestCode == REQUEST_EDIT_NICKNAME) {
                // The label updates at once, but the server sees the new name only when the screen
                // is left through finishActivity.
                nickName = data.getStringExtra("newText");
                tvNickName.setText(nickName);
            }
        }
    }


    @Override
    public void onUpdateSuccess() {
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onUpdateFailed() {
        // The screen stays open with the edits kept, so leaving again retries the upload.
        dismissLoadingDialog();
    }


    @Override
    public void onClearCacheSuccess() {
        dismissLoadingDialog();
        tvClearCace.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        ToastUtils.showShort(R.string.clear_cache_success);
    }

}
