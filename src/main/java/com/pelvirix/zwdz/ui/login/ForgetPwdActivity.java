/*
 * Resets a forgotten password using an SMS code. The phone field is prefilled from the start extra
 * or the saved login account. The get-code link validates the number, starts a 60-second countdown
 * that disables it, and sends the code through SMSSDK or the presenter depending on SmsHelper. The
 * complete button checks the phone, the code and the password length, then asks ForgetPwdPresenter
 * to reset. The presenter reports back through showCountdown, showLoadError and onResetSuccess;
 * onDestroy stops the timer and unregisters SmsHelper.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.NetworkUtils;
import com.pelvirix.zwdz.util.RegexUtils;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.SmsHelper;
import com.pelvirix.zwdz.util.TimerUtils;
import com.pelvirix.zwdz.util.ToastUtils;

public class ForgetPwdActivity extends ToolbarBaseActivity
	implements ForgetPwdView {

	@BindView(R.id.et_forget_phone)
	EditText et_forget_phone;

	@BindView(R.id.et_forget_verification)
	EditText et_forget_verification;

	@BindView(R.id.tv_froget_get_sms)
	TextView tv_froget_get_sms;
	@BindView(R.id.et_forget_password)
	EditText et_forget_password;

	@BindView(R.id.ck_forget_Pwd)
	CheckBox ck_forget_Pwd;

	@BindView(R.id.btn_forget_pwd_complete)
	Button btn_forget_pwd_complete;

	private String retryText;
	private TimerUtils countdownTimer;
	/**
	 * Countdown length in seconds, also shown in the label before the first tick.
	 */
	private int countdownSeconds = 60;
	private String account;

	ShakeHelper shakeHelper;

	@Override
	protected IPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_pwd;
	}

	/**
	 * actionName is stored as the "account" extra that loadAccount reads.
	 */
	public static void start(Context context , String actionName){
		Intent intent = new Intent();
		intent.putExtra("account" , actionName );
		intent.setClass(context , ForgetPwdActivity.class);
		context.startActivity(intent);
	}

	private void loadAccount(){
		Intent intent = getIntent();

		account = intent.getStringExtra("account");


		// Without the extra, the saved login account is used; if that is null or empty too,
		// initViews leaves the phone field blank.
		if(account == null){
			account = MySharePreference.getLoginAccount();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadAccount must run before initViews, which copies account into the phone field.
		loadAccount();
		initToolbar();
		initViews();
	}


		protected ForgetPwdPresenter newPresenter() {
		return new ForgetPwdPresenter(this);
	}

	private void initToolbar() {
		setTitle(R.string.reset_pwd);
		setNavigationIcon(R.mipmap.ic_back);
	}

	private void initViews() {
		retryText = getResources().getString(R.string.re_get_code);
		ck_forget_Pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Checked shows the password as plain text; unchecked masks it.
				if (isChecked) {
					et_forget_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else {
					et_forget_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Puts the cursor back at the end after the transformation change.
				et_forget_password.setSelection(et_forget_password.getText().toString().length());
			}
		});
		if(!TextUtils.isEmpty(account)){
			et_forget_phone.setText(account);
			et_forget_phone.setSelection(account.length());
		}

	}

	private void shakeViews(View... views) {
		if (shakeHelper == null) {
			shakeHelper = new ShakeHelper(this);
		}
		shakeHelper.shake(views);
	}

	private void initCountdownTimer() {
		countdownTimer = new TimerUtils(this);
		countdownTimer.setDuration(countdownSeconds);
		countdownTimer.setCallBack(new TimerUtils.OnTimerCallBack() {
			@Override
			public void onFinish() {
				tv_froget_get_sms.setText(retryText);
				tv_froget_get_sms.setEnabled(true);
			}

			@Override
			public void onTick(int seconds) {
				// With the default 60 seconds, the label reads the retry text followed by (60) and
				// counts down. The link stays disabled until onFinish restores the plain text.
				tv_froget_get_sms.setText(retryText + "(" + seconds + ")");
				tv_froget_get_sms.setEnabled(false);
			}
		});
	}

	/**
	 * Does nothing unless smsHelper exists, so callers create it first. When it is enabled, SMSSDK
	 * sends the code with the zone "86", the same zone the reset request sends as mobilePhoneZone.
	 * Otherwise the server is asked through the presenter.
	 */
	public void sendSmsCode(String phone) {
		if (smsHelper != null) {
			if (smsHelper.isEnabled()) {
				SMSSDK.getVerificationCode("86", phone);
			} else {
				((ForgetPwdPresenter) presenter).requestSmsCode(this, phone);
			}
		}
	}

	SmsHelper smsHelper;

	@OnClick({R.id.tv_froget_get_sms, R.id.btn_forget_pwd_complete})
	void Onclick(View view) {
		switch (view.getId()){
			case R.id.tv_froget_get_sms:
				String phone = et_forget_phone.getText().toString();

				// An invalid number only shakes the field; no timer or request starts.
				if (!RegexUtils.isMobile(phone)) {
					shakeViews(et_forget_phone);
				} else {
					if (NetworkUtils.isNetworkAvailable(this)) {

						// Set at once so the label shows the full count before the first tick
						// arrives.
						tv_froget_get_sms.setText(retryText + "("+countdownSeconds+")");
						if (countdownTimer == null) {
							initCountdownTimer();
						}
						countdownTimer.start(1000L,1000L);
						tv_froget_get_sms.setEnabled(false);
						// Created before sendSmsCode, which ignores the request while smsHelper is
						// null.
						if (smsHelper == null) {
							smsHelper = new SmsHelper(this);
						}
						sendSmsCode(phone);
					} else {
						ToastUtils.showShort(R.string.network_error);
					}
				}
				break;

			case R.id.btn_forget_pwd_complete:

				// The phone and code are trimmed but the password is not, so surrounding spaces
				// count toward its length. The checks stop at the first failure; for example, a
				// five-character password shakes only the password field. The phone is only
				// checked for emptiness here, not against RegexUtils.
				String account2 = et_forget_phone.getText().toString().trim();
				String verification = et_forget_verification.getText().toString().trim();
				String mPassWord = et_forget_password.getText().toString();
				if(TextUtils.isEmpty(account2)){
					shakeViews(et_forget_phone);
					return;
				}
				if (TextUtils.isEmpty(verification)) {
					shakeViews(et_forget_verification);
					return;
				}
				if (mPassWord.length() < 6) {
					shakeViews(et_forget_password);
					return;
				}
				// Needed when the user never tapped get-code, because the reset request carries
				// smsHelper's SMS type.
				if (smsHelper == null) {
					smsHelper = new SmsHelper(this);
				}

				((ForgetPwdPresenter) presenter).resetPassword(this, account2, mPassWord, verification, smsHelper.getSmsType());
				break;
		}
	}

	@Override
	public void showCountdown(int seconds) {
		// The presenter passes a string resource id, which goes straight to the loading dialog.
		showLoadingDialog(seconds);
	}

	@Override
	public void showLoadError() {
		dismissLoadingDialog();
	}

	@Override
	public void onResetSuccess() {
		ToastUtils.showShort(R.string.reset_pwd_success);
		finish();
	}

	@Override
	public void onResetFailure() {
		ToastUtils.showShort(R.string.reset_pwd_fail);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer keeps its callbacks from touching views after destruction. Both
		// helpers stay null if the user never tapped a button that creates them.
		if(countdownTimer != null){
			countdownTimer.stop();
		}
		if(smsHelper != null){
			smsHelper.unregister();
		}
	}
}
