/*
 * Lets a user sign in either with an account and password or through a WeChat, Weibo or QQ
 * authorization, and closes once a login has gone through. Both paths show a loading dialog and
 * hand the work to LoginPresenter, which answers through onLoginSuccess or onLoginFailed. On
 * success the model is saved and a LoginPresenter.LoginEvent is posted on RxBus. The screen
 * finishes only when onDataLoaded later sees such an event, which also covers a registration
 * finished in RegisterActivity. The last used account is filled in from MySharePreference when the
 * screen opens.
 */
package com.pelvirix.zwdz.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.BaseActivity;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.Map;

/**
 * 登录界面：账号密码登录，或经微信、微博、QQ授权登录。登录成功后发出 LoginEvent 并关闭。
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.imgLookPwd)
    CheckBox checkBox;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.llWeinxin)
    LinearLayout llWeinxin;
    @BindView(R.id.llWeibo)
    LinearLayout llWeibo;
    @BindView(R.id.llQq)
    LinearLayout llQq;
    @BindView(R.id.tvLoginAgain)
    TextView tvLoginAgain;

    /**
     * Created on the first empty-field shake and reused afterwards.
     */
    ShakeHelper shakeHelper;

    public static void start(Context context) {
        // ErrorAction passes an activity it holds weakly, which may be gone already.
        if (context == null) {
            return;
        }
        // No extras are passed; the account field is prefilled from MySharePreference in initViews
        // instead.
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply its own LoginPresenter; onClick and
     * authListener cast presenter to LoginPresenter, so the return type must stay that class or a
     * subclass.
     */
    protected LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences checkBox, et_password and et_account, so those views must already
        // be bound when super.onCreate returns.
        initViews();
    }

    private void initViews() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                et_password.setSelection(et_password.getText().toString().length());
            }
        });
        // 上次登录的账号
        String account = MySharePreference.getLoginAccount();
        // Nothing is prefilled when no account was stored or the stored one is empty.
        if (!TextUtils.isEmpty(account)) {
            et_account.setText(account);
            et_account.setSelection(account.length());
        }
    }

    private void shakeViews(View... views) {
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(this);
        }
        shakeHelper.shake(views);
    }

    @OnClick({R.id.tv_register, R.id.tv_forget_password, R.id.btn_login, R.id.llWeinxin, R.id.llWeibo, R.id.llQq, R.id.tvLoginAgain})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.btn_login:
                // The account is trimmed but the password is sent exactly as typed, so spaces in
                // it count.
                String account = et_account.getText().toString().trim();
                String password = et_password.getText().toString();
                // Each check shakes only the offending field and returns before any dialog opens;
                // an account of only spaces trims to empty and fails here.
                if (TextUtils.isEmpty(account)) {
                    shakeViews(et_account);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    shakeViews(et_password);
                    return;
                }
                // The dialog stays up until onLoginSuccess or onLoginFailed dismisses it.
                showLoadingDialog(R.string.login_loading);
                ((LoginPresenter) presenter).login(this, account, password);
                break;
            case R.id.llWeinxin:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.llWeibo:
                loginWithPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.llQq:
                loginWithPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.tvLoginAgain:
                // 稍后再登录
                finish();
                break;
        }
    }

    /**
     * Shows the waiting dialog and asks the Umeng SDK for the user's profile on the given
     * platform; the outcome arrives in authListener.
     */
    private void loginWithPlatform(SHARE_MEDIA platform) {
        showLoadingDialog(R.string.umeng_socialize_text_waitting);
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    /**
     * On completion the dialog is left open, because loginWithThirdParty continues into
     * onLoginSuccess or onLoginFailed, which dismiss it; error and cancel end the attempt here and
     * dismiss it themselves.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ((LoginPresenter) presenter).loginWithThirdParty(LoginActivity.this, platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoadingDialog();
            ToastUtils.showShort(R.string.auth_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoadingDialog();
            ToastUtils.showShort(R.string.auth_cancel);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, through which the platform authorization reports
        // back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess(LoginModel model, String phone) {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.login_success);
        // 登录即生效，无论下面是哪个界面；主界面收到 LoginEvent 后再保存账号、昵称和头像
        model.save();
        // The event goes out only after the save; this activity itself closes when the event
        // reaches onDataLoaded.
        RxBus.getInstance().post(new LoginPresenter.LoginEvent(model, phone));
    }

    /**
     * Only the dialog is cleared; the fields keep their text so the user can retry.
     */
    @Override
    public void onLoginFailed() {
        dismissLoadingDialog();
    }

    /**
     * 登录或注册成功后都会收到 LoginEvent，此时关闭登录界面
     */
    @Override
    public void onDataLoaded(Object data) {
        // Any other data type is ignored and the screen stays open.
        if (data instanceof LoginPresenter.LoginEvent) {
            finish();
        }
    }
}
