/*
 * Rx error consumer that first hands each throwable to an optional HandleError callback and prints
 * its stack trace, then reacts by type. Timeouts, unknown hosts, refused connections and API
 * errors get a toast. A not-login error logs the user out and opens the login screen.
 */
package com.pelvirix.zwdz.network;

import android.app.Activity;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.network.exception.ApiException;
import com.pelvirix.zwdz.network.exception.NotLoginException;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.functions.Action1;

public class ErrorAction implements Action1 {

    /**
     * Held weakly so a request that outlives its screen does not keep the Activity alive; get()
     * returns null once the Activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private HandleError handleError;

    public ErrorAction(Activity activity, HandleError handleError) {
        activityRef = new WeakReference<>(activity);
        this.handleError = handleError;
    }

    @Override
    public void call(Object o) {
        // Rx passes the error as Object; anything that is not a Throwable fails this cast with
        // ClassCastException.
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        if (handleError != null) {
            handleError.onError(throwable);
        }
        throwable.printStackTrace();
        // Only the first matching branch runs. A throwable matching none of them gets just the
        // callback and the stack trace.
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showShort(R.string.can_not_connect_server);
        } else if (throwable instanceof UnknownHostException) {
            ToastUtils.showShort(R.string.network_error);
        } else if (throwable instanceof ConnectException) {
            ToastUtils.showShort(R.string.connect_error);
        } else if (throwable instanceof NotLoginException) {
            App.logout();
            LoginActivity.start(activityRef.get());
        } else if (throwable instanceof ApiException) {
            ToastUtils.showShortText(throwable.getMessage());
        }
    }

    public interface HandleError {

        void onError(Throwable throwable);
    }
}
