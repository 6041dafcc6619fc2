/*
 * Loads the user's interest tags over the network and relays app-wide bus events to the view. The
 * constructor subscribes to RxBus on the main thread and forwards every event to view.onEvent.
 * Each loadInterestTags call first removes the previous request's subscription. The response then
 * reaches showInterestTags or, on error, showLoadError.
 */
package com.pelvirix.zwdz.ui.interest;

import android.app.Activity;

import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyInterestPresenter extends BasePresenter<MyInterestView> {

    /**
     * Holds only the current tag request, separate from the bus subscription, so removing it never
     * touches the subscription added in the constructor.
     */
    private Subscription subscription;
    public MyInterestPresenter(MyInterestView view) {
        super(view);
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        MyInterestPresenter.this.view.onEvent(o);
                    }
                }));
    }

    public void loadInterestTags(){
        // Removes the previous request's subscription before storing the new one, so this field
        // always refers to the latest request.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().getMyInterest()
                .subscribe(new Action1<List<InterestTagModel>>() {
                    @Override
                    public void call(List<InterestTagModel> tags) {
                        handleInterests(tags);
                    }

                    public void handleInterests(List<InterestTagModel> tags){
                        view.showInterestTags(tags);
                    }
                }, new ErrorAction(((Activity)view), new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showLoadError();
                    }
                }));
        addSubscription(subscription);
    }
}
