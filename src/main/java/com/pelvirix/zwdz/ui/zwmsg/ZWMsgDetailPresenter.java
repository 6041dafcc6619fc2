/*
 * Sends a single request that sets a message's status to "3" for this device, replacing any
 * earlier request held in the subscription field. Success and failure handlers are both empty, so
 * the view learns nothing about the outcome.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.app.Activity;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.mvp.IView;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ZWMsgDetailPresenter extends BasePresenter<IView> {

    private Subscription subscription;

    public ZWMsgDetailPresenter(IView view) {
        super(view);
    }

    public void markAsRead(String msgId) {
        // Passing the previous subscription to removeSubscription before overwriting the field
        // keeps only the latest request tracked.
        removeSubscription(subscription);
        Map<String, String> data = new HashMap<>();
        data.put("id", msgId);
        data.put("status", "3");
        data.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        subscription = HttpMethods.getInstance().setMsgStatus(data).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel nullModel) {
                onMarkReadSuccess(nullModel);
            }

            public void onMarkReadSuccess(NullModel nullModel) {}
        }, new ErrorAction((Activity) (view), new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable e) {}
        }));
        addSubscription(subscription);
    }
}
