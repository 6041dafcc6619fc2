/*
 * Holds the process-wide Application. onCreate records the instance, installs the RxJava error
 * handler once and registers for push. After that, getContext and getInstance serve code that has
 * no Context of its own, such as the stored settings. The class also opens the shared greenDAO
 * session on demand and treats the user as logged in while a LoginModel instance exists. On logout
 * it clears that model and announces the logout on RxBus.
 */
package com.pelvirix.zwdz.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.UpgradeDialog;
import com.pelvirix.zwdz.greendao.DaoMaster;
import com.pelvirix.zwdz.greendao.DaoSession;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.service.UpgradeService;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.Logger;

/**
 * <pre>
 *     @desc   : Application：全局 Context、数据库会话、登录状态和升级提示
 * </pre>
 */
public class App extends Application {
    private static final String TAG = "App";
    private static final String DB_NAME = "zwdz-db";

    private static App instance;
    private static DaoSession daoSession;
    /**
     * RxJava takes one error handler per process; a second App in the same process keeps the first.
     */
    private static boolean errorHandlerSet;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getContext and getInstance return null until this line has run.
        instance = this;
        if (!errorHandlerSet) {
            RxUtils.setErrorHandler();
            errorHandlerSet = true;
        }
        initPush();
    }

    private void initPush() {
        PushServiceFactory.init(this);
        // Both outcomes are only logged, and start-up goes on whether or not registration
        // succeeds.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d(TAG, "push registered: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e(TAG, "push register failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The same object as getInstance, typed as Context; it is null before onCreate has run.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * The session is opened on the first call and shared afterwards.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // synchronized keeps two threads from opening two sessions. The application context is
        // used so the shared session never holds on to an Activity.
        if (daoSession == null) {
            daoSession = DaoMaster.openDevSession(context.getApplicationContext(), DB_NAME);
        }
        return daoSession;
    }

    public static boolean isLoggedIn() {
        // Logged in here means only that LoginModel returns an instance; no token or expiry is
        // checked.
        return LoginModel.getInstance() != null;
    }

    /**
     * Drops the stored login, so the next request goes out without an access token, and tells the
     * screens that wait for LoginoutEvent.
     */
    public static void logout() {
        // The login is cleared before the event is posted, so listeners run after the stored login
        // is gone.
        LoginModel.clear();
        RxBus.getInstance().post(new LoginPresenter.LoginoutEvent());
    }

    /**
     * Shows the version's tips; confirming downloads its APK through UpgradeService.
     */
    public static void showUpgradeDialog(final Activity activity, final VersionBean bean) {
        // A finishing activity can no longer show a dialog window, so the call is dropped
        // silently, just as it is for a null bean.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(activity, bean.getAndroidVersionTips());
        dialog.setPositiveListener(new OnPositiveListener() {
            @Override
            public void onPositive() {
                // For example, app name "Shop" and version "2.1" produce the file name
                // "Shop_2.1.apk".
                String apkName = activity.getString(R.string.app_name) + "_" + bean.getAndroidVersion() + ".apk";
                activity.startService(UpgradeService.newIntent(activity, bean.getAndroidNewApkUrl(), apkName));
            }
        });
        dialog.show();
    }
}
