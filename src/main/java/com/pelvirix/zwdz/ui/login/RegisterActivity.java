/*
 * Registers a new account from a mobile number, an SMS verification code and a password, and
 * treats a successful registration as a login. Requesting a code starts a countdown on the
 * get-code label and sends the code either through SMSSDK or through RegisterPresenter, as
 * SmsHelper decides. Registering checks every field in order, then passes the data and SmsHelper's
 * sms type to RegisterPresenter, which answers through onRegisterSuccess or onRegisterFailed. On
 * success the model is saved, a LoginPresenter.LoginEvent is posted and this screen finishes.
 */
package com.pelvirix.zwdz.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.NetworkUtils;
import com.pelvirix.zwdz.util.RegexUtils;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.SmsHelper;
import com.pelvirix.zwdz.util.TimerUtils;
import com.pelvirix.zwdz.util.ToastUtils;

/**
 * 注册：手机号、短信验证码、密码，并须勾选用户协议。注册成功即为登录，发出 LoginEvent。
 */
public class RegisterActivity extends ToolbarBaseActivity implements RegisterView {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification)
    EditText et_verification;
    @BindView(R.id.tv_get_sms)
    TextView tv_get_sms;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.ckPwd)
    CheckBox ckPwd;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.rlCk)
    RelativeLayout rlCk;
    @BindView(R.id.ckRegister)
    CheckBox ckRegister;
    @BindView(R.id.tvHint)
    TextView tvHint;

    /**
     * Label text for the get-code button; loaded in initViews before any countdown callback reads
     * it.
     */
    private String retryText;
    /**
     * Created on the first code request and reused for later ones.
     */
    private TimerUtils countdownTimer;
    /**
     * Length of the countdown; also shown in the label the moment a code is requested.
     */
    private int countdownSeconds = 60;

    ShakeHelper shakeHelper;
    /**
     * Created lazily by either button; sendSmsCode relies on it being set, while onDestroy checks
     * for null.
     */
    SmsHelper smsHelper;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        setTitle(R.string.register);
        setNavigationIcon(R.mipmap.ic_back);
    }

    private void initViews() {
        retryText = getResources().getString(R.string.re_get_code);
        ckPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end.
                et_password.setSelection(et_password.getText().toString().length());
            }
        });
        // The agreement text is formatted with the app name filled in.
        tvHint.setText(getString(R.string.register_agreement, getString(R.string.app_name)));
    }

    private void shakeViews(View... views) {
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(this);
        }
        shakeHelper.shake(views);
    }

    /**
     * setDuration is applied only here, so the countdown uses the value countdownSeconds held when
     * the timer was first built.
     */
    private void initCountdownTimer() {
        countdownTimer = new TimerUtils(this);
        countdownTimer.setDuration(countdownSeconds);
        countdownTimer.setCallBack(new TimerUtils.OnTimerCallBack() {
            @Override
            public void onFinish() {
                // At the end the plain retry text returns and the label can be tapped again.
                tv_get_sms.setText(retryText);
                tv_get_sms.setEnabled(true);
            }

            @Override
            public void onTick(int seconds) {
                // Each tick shows the seconds TimerUtils reports in brackets after retryText and
                // keeps the label disabled.
                tv_get_sms.setText(retryText + "(" + seconds + ")");
                tv_get_sms.setEnabled(false);
            }
        });
    }

    /**
     * Requires smsHelper to be set; Onclick creates it just before calling here. When SmsHelper is
     * enabled the code is requested from SMSSDK, passing "86" as the first argument, otherwise the
     * presenter sends it.
     */
    public void sendSmsCode(String phone) {
        if (smsHelper.isEnabled()) {
            SMSSDK.getVerificationCode("86", phone);
        } else {
            ((RegisterPresenter) presenter).sendSmsCode(this, phone);
        }
    }

    @OnClick({R.id.tv_get_sms, R.id.btn_register})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms:
                String phone = et_phone.getText().toString().trim();
                if (!RegexUtils.isMobile(phone)) {
                    shakeViews(et_phone);
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The label changes before the timer starts, so the count shows at once
                        // instead of after the first tick; with countdownSeconds at 60 it reads
                        // retryText(60) right away.
                        tv_get_sms.setText(retryText + "(" + countdownSeconds + ")");
                        if (countdownTimer == null) {
                            initCountdownTimer();
                        }
                        countdownTimer.start(1000L, 1000L);
                        // Disabled here as well so a second tap cannot send another code before
                        // the first tick arrives.
                        tv_get_sms.setEnabled(false);
                        if (smsHelper == null) {
                            smsHelper = new SmsHelper(this);
                        }
                        sendSmsCode(phone);
                    } else {
                        // Without a network no countdown starts and no code is requested.
                        ToastUtils.showShort(R.string.network_error);
                    }
                }
                break;

            case R.id.btn_register:
                String account = et_phone.getText().toString().trim();
                String verification = et_verification.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the six-character minimum.
                String password = et_password.getText().toString();
                // Checks run in field order and stop at the first failure, shaking that field; the
                // agreement row also gets a toast.
                if (!RegexUtils.isMobile(account)) {
                    shakeViews(et_phone);
                    return;
                }
                if (TextUtils.isEmpty(verification)) {
                    shakeViews(et_verification);
                    return;
                }
                if (password.length() < 6) {
                    shakeViews(et_password);
                    return;
                }
                if (!ckRegister.isChecked()) {
                    shakeViews(rlCk);
                    ToastUtils.showShort(R.string.register_agreement_unchecked);
                    return;
                }
                // Created here too, since a user may register without requesting a code in this
                // session and getSmsType still needs a helper.
                if (smsHelper == null) {
                    smsHelper = new SmsHelper(this);
                }
                showLoadingDialog(R.string.register_loading);
                ((RegisterPresenter) presenter).register(this, account, password, verification, smsHelper.getSmsType());
                break;
        }
    }

    @Override
    public void onRegisterSuccess(LoginModel model, String phone) {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.register_success);
        // 注册即登录，登录界面收到后一并关闭
        model.save();
        // The model is saved before the event is posted, the same order
        // LoginActivity.onLoginSuccess uses.
        RxBus.getInstance().post(new LoginPresenter.LoginEvent(model, phone));
        finish();
    }

    @Override
    public void onRegisterFailed() {
        // Only the dialog is cleared; the fields and any running countdown are left as they are.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both were created lazily and are still null if the user never tapped either button.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (smsHelper != null) {
            smsHelper.unregister();
        }
    }
}
