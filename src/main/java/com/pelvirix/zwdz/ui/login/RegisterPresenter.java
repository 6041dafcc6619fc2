/*
 * Sends the requests for registration: asking for an SMS verification code and registering with
 * that code. Both go through HttpMethods and share one subscription, so starting either request
 * cancels whichever one is still running. A successful registration binds the returned account to
 * the cloud push service and then calls onRegisterSuccess, whether or not the binding succeeds.
 */
package com.pelvirix.zwdz.ui.login;

import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.BaseModel;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.util.DigestUtils;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SystemParamsUtils;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    /**
     * Shared by sendSmsCode and register, so a new SMS request cancels a registration still in
     * progress, and a new registration cancels an SMS request.
     */
    private Subscription subscription;

    public RegisterPresenter(RegisterView view) {
        super(view);
    }


    public void sendSmsCode(Context context, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);

        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().getSmsVerificationCode(params).subscribe(new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors show the generic error_get_data toast, with no
                // callback to the view.
                ToastUtils.showShortText(context.getResources().getString(R.string.error_get_data));
            }

            @Override
            public void onNext(BaseModel baseModel) {
                checkResult(baseModel);
            }

            public void checkResult(BaseModel model) {
                // A reply that arrives but reports failure shows "failed:" followed by the
                // server's msg; a successful reply shows nothing.
                if (!model.isSuccess()) {
                    ToastUtils.showShortText(context.getResources().getString(R.string.failed) + ":" + model.msg);
                }
            }
        });
        addSubscription(subscription);
    }

    public void register(Context context, final String phone, String psd, String smsCode, String smsCodeType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("smsCode", smsCode);
        // Concatenating with an empty string leaves a non-null value unchanged and turns null into
        // the text null.
        params.put("smsCodeType", "" + smsCodeType);
        params.put("password", DigestUtils.md5(psd));
        params.put("deviceId", SystemParamsUtils.getDeviceId(context));
        params.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().register(params).subscribe(new Action1<LoginModel>() {
            @Override
            public void call(LoginModel model) {
                handleRegister(model);
            }

            public void handleRegister(final LoginModel model) {
                // As in login, a failed push binding is only logged and still counts as a
                // successful registration.
                PushServiceFactory.getCloudPushService().bindAccount(model.getAccount(), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("bindAccount success....s=" + s);
                        view.onRegisterSuccess(model, phone);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Logger.e("bindAccount onFailed....s=" + s + ",s1=" + s1);
                        view.onRegisterSuccess(model, phone);
                    }
                });
            }
        }, new ErrorAction((RegisterActivity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable e) {
                view.onRegisterFailed();
            }
        }));
        addSubscription(subscription);
    }

}
