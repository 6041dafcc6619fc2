/*
 * Sends the two network requests behind password recovery: asking the server for an SMS code and
 * resetting the password. Both share one subscription field, so starting either removes the
 * other's subscription first. Code-request failures and rejected responses are shown as toasts.
 * The reset reports through the view, which shows a waiting dialog first and dismisses it on
 * error.
 */
package com.pelvirix.zwdz.ui.login;

import android.content.Context;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.BaseModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.util.DigestUtils;
import com.pelvirix.zwdz.util.SystemParamsUtils;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView>{
	/**
	 * Shared by both requests and replaced on each call.
	 */
	private Subscription subscription;

    public ForgetPwdPresenter(ForgetPwdView view) {
        super(view);
    }
	public void requestSmsCode(final Context context, String phone) {
		Map<String, String> params = new HashMap<>();
		params.put("mobilePhone", phone);
		removeSubscription(subscription);
		subscription = HttpMethods.getInstance().getSmsVerificationCode(params)
				.subscribe(new Subscriber<BaseModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Network or parsing failures get a generic error toast; the view is not
						// told.
						ToastUtils.showShortText(context.getResources().getString(R.string.error_get_data));
					}

					@Override
					public void onNext(BaseModel o) {
						handleResponse(o);
					}

					public void handleResponse(BaseModel baseModel) {
						// A response that is not successful shows the failed text plus the
						// server's msg; success is silent because the countdown is already running
						// in the activity.
						if(!baseModel.isSuccess()){
							ToastUtils.showShortText(context.getResources().getString(R.string.failed) + ":" + baseModel.msg);
						}
					}
				});
		addSubscription(subscription);
	}

	//重置密码
	public void resetPassword(Context context,String account,String password,String verification
		,String smsType) {
		// Shows the loading dialog with a waiting text resource before the request starts.
		view.showCountdown(R.string.umeng_socialize_text_waitting);
		Map params = new HashMap<>();
		params.put("mobilePhone", account);
		params.put("smsCode",verification);
		// The password is sent only as its MD5 digest.
		params.put("password", DigestUtils.md5(password));
		params.put("deviceId", SystemParamsUtils.getDeviceId(context));
		params.put("mobilePhoneZone", "86");
		// String concatenation turns a null type into the text "null" rather than throwing.
		params.put("smsCodeType",smsType+"");
		removeSubscription(subscription);
		subscription = HttpMethods.getInstance().resetPwd(params).subscribe(new Action1<BaseModel>() {
			@Override
			public void call(BaseModel o) {
				handleResponse(o);
			}

			public void handleResponse(BaseModel baseModel){
				view.onResetSuccess();
			}

		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				handleError(throwable);
			}
			public void handleError(Throwable throwable) {
				// showLoadError in the activity dismisses the dialog opened above.
				view.showLoadError();
			}

		});
		addSubscription(subscription);
	}
}
