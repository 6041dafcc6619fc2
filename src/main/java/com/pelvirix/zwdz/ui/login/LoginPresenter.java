/*
 * Presents the login screen: it builds request parameters for phone-and-password login or
 * third-party login, sends them through HttpMethods, and reports the outcome to LoginView. Every
 * login path goes through the shared subscription field, so starting a new request cancels the one
 * still running. A successful response then binds the returned account to the cloud push service,
 * and only after that callback does the view receive onLoginSuccess. The presenter also forwards
 * every RxBus event to the view on the main thread for as long as that subscription is registered.
 */
package com.pelvirix.zwdz.ui.login;

import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.DigestUtils;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SystemParamsUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginPresenter extends BasePresenter<LoginView> {


    /**
     * The one login request in flight, shared by the password, WeChat, Weibo and QQ paths; each
     * path replaces it after removing the old one.
     */
    private Subscription subscription;

    public LoginPresenter(LoginView view) {
        super(view);
        // Every object posted on RxBus, of any type, reaches view.onDataLoaded on the main thread;
        // addSubscription hands this subscription to BasePresenter.
        Subscription s = RxBus.getInstance().asObservable().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                LoginPresenter.this.view.onDataLoaded(o);
            }
        });
        addSubscription(s);
    }


    /**
     * The password is sent as its MD5 digest and never in plain text; deviceToken is the push
     * service's own device id, which is separate from the app's deviceId.
     */
    public void login(Context context, final String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("password", DigestUtils.md5(password));

        params.put("deviceId", SystemParamsUtils.getDeviceId(context));
        params.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        requestLogin(params, phone);

    }


    /**
     * phone is captured so the success callback can hand it back to the view; the third-party
     * paths pass null instead.
     */
    private void requestLogin(Map<String, String> params, final String phone) {
        // Removing the previous request first means only the most recent login can call back into
        // the view.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().login(params).subscribe(new Action1<LoginModel>() {
            @Override
            public void call(LoginModel loginModel) {
                handleLogin(loginModel);
            }

            public void handleLogin(final LoginModel model) {
                bindPushAccount(model, phone);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable e) {
                view.onLoginFailed();
            }
        });
        addSubscription(subscription);
    }

    /**
     * A null platform returns without any request or callback to the view. Platforms other than
     * WeChat, QQ and Sina also fall through without a request once the shared parameters are
     * built.
     */
    public void loginWithThirdParty(Context context, SHARE_MEDIA platform, Map<String, String> data) {
        if (platform == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The third-party response map must use the key access_token; avatarWidth is always sent
        // as the fixed string 132.
        params.put("accessToken", data.get("access_token"));
        params.put("avatarWidth", "132");
        params.put("deviceId", SystemParamsUtils.getDeviceId(context));
        params.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());

        if (platform == SHARE_MEDIA.WEIXIN) {
            params.put("openid", data.get("openid"));
            loginByWeixin(params);
        } else if (platform == SHARE_MEDIA.QQ) {
            params.put("openid", data.get("openid"));
            loginByQq(params);
        } else if (platform == SHARE_MEDIA.SINA) {
            // For Sina the openid parameter is taken from the uid entry of data, not from openid.
            params.put("openid", data.get("uid"));
            loginBySina(params);
        }
    }

    private void loginByWeixin(Map<String, String> params){
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().loginForWeixin(params).subscribe(
                new Action1<LoginModel>() {
                    @Override
                    public void call(LoginModel loginModel) {
                        handleLogin(loginModel);
                    }

                    public void handleLogin(final LoginModel model) {
                        bindPushAccount(model, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        view.onLoginFailed();
                    }
                });
        addSubscription(subscription);
    }

    private void loginBySina(Map<String, String> params){
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().loginForWeibo(params).
                subscribe(new Action1<LoginModel>() {
                    @Override
                    public void call(LoginModel loginModel) {
                        handleLogin(loginModel);
                    }

                    public void handleLogin(final LoginModel model) {
                        bindPushAccount(model, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        view.onLoginFailed();
                    }
                });
        addSubscription(subscription);
    }

    private void loginByQq(Map<String, String> params){
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().loginForQq(params).subscribe(new Action1<LoginModel>() {
            @Override
            public void call(LoginModel loginModel) {
                handleLogin(loginModel);
            }

            public void handleLogin(final LoginModel model) {
                bindPushAccount(model, null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable e) {
                view.onLoginFailed();
            }
        });
        addSubscription(subscription);
    }

    /**
     * Success and failure of the push-account binding both end in onLoginSuccess, so a push
     * binding failure only produces a log line and never blocks login.
     */
    private void bindPushAccount(final LoginModel model, final String phone) {
        PushServiceFactory.getCloudPushService().bindAccount(model.getAccount(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.e("bindAccount success....s=" + s);
                view.onLoginSuccess(model, phone);
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger.e("bindAccount onFailed....s=" + s + ",s1=" + s1);
                view.onLoginSuccess(model, phone);
            }
        });
    }

    /**
     * Pairs a login result with the phone number it was made with, for code that passes login
     * results as one object.
     */
    public static class LoginEvent {
        public LoginModel model;
        public String phone;

        public LoginEvent(LoginModel model, String phone) {
            this.model = model;
            this.phone = phone;
        }

    }

    /**
     * Carries no data; its type alone marks the event.
     */
    public static class LoginoutEvent {

    }
}
