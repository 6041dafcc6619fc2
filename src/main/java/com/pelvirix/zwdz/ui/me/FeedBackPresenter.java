/*
 * Sends one feedback submission over HTTP and reports the outcome to FeedBackView. Each call
 * replaces the subscription held from the previous call and registers the new one with the base
 * presenter through addSubscription.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    private Subscription subscription;

    public FeedBackPresenter(FeedBackView view) {
        super(view);
    }

    public void submitFeedback(String content, String contact) {
        // The request body carries the user's content and contact plus a fixed platform value of
        // "3".
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        params.put("platform", "3");
        // The previous request's subscription is handed to removeSubscription before the new one
        // replaces it in the field.
        removeSubscription(subscription);
        // Success calls showSubmitSuccess; errors go through ErrorAction, whose handler calls
        // showSubmitFailed so the activity dismisses its loading dialog.
        subscription = HttpMethods
                .getInstance()
                .postFeedBack(params)
                .subscribe(new Action1<NullModel>() {
                               @Override
                               public void call(NullModel models) {
                                   onSuccess(models);
                               }

                               public void onSuccess(NullModel models) {
                                   view.showSubmitSuccess();
                               }

                           },
                        new ErrorAction((FeedBackActivity) view, new ErrorAction.HandleError() {
                            @Override
                            public void onError(Throwable e) {
                                view.showSubmitFailed();
                            }
                        }));
        addSubscription(subscription);
    }

}
