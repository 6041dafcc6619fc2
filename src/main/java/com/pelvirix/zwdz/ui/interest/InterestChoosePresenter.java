/*
 * Loads interest categories and submits selected tags through HttpMethods, reporting results back
 * to an InterestChooseView. The constructor subscribes to RxBus on the main thread and forwards
 * every event to view.onEvent. Each request first removes its previous subscription of the same
 * kind, so a repeated call replaces the earlier one instead of running alongside it.
 */
package com.pelvirix.zwdz.ui.interest;

import android.app.Activity;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.me.InterestModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *  兴趣
 */

public class InterestChoosePresenter extends BasePresenter<InterestChooseView> {
    private Subscription interestSubscription;
    private Subscription submitSubscription;
    public InterestChoosePresenter(InterestChooseView view) {
        super(view);
        // The bus subscription is registered through addSubscription so it is released along with
        // the presenter's other subscriptions.
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        InterestChoosePresenter.this.view.onEvent(o);
                    }
                }));
    }

    public void loadInterests(){
        // Any in-flight load is dropped before a new one starts, so only the latest response
        // reaches the view.
        removeSubscription(interestSubscription);
        interestSubscription = HttpMethods.getInstance().getAllInterestTags()
                .subscribe(new Action1<List<InterestModel>>() {
                    @Override
                    public void call(List<InterestModel> interests) {
                        handleInterests(interests);
                    }
                    private void handleInterests(List<InterestModel> interestModels){
                        view.showInterests(interestModels);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable e){
                        view.showLoadError();
                    }
                });
        addSubscription(interestSubscription);
    }

    public void submitInterests(Map<String,String> params) {
        // A new submission replaces the previous one instead of letting both report back.
        removeSubscription(submitSubscription);
        submitSubscription = HttpMethods.getInstance().updateInterestTags(params)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel nullModel) {
                        handleSubmit(nullModel);
                    }

                    private void handleSubmit(NullModel model) {
                        view.onSubmitSuccess();
                    }
                }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onSubmitError();
                    }
                })
                );
    }
}
