/*
 * Fetches an order's shipping detail and reports it to a ShipDetailView. It also forwards every
 * RxBus event to the view's onEvent on the main thread. The constructor makes the bus subscription
 * once. Each loadDetail call replaces the previous request's subscription, and both kinds are
 * registered through addSubscription.
 */
package com.pelvirix.zwdz.ui.ship;

import android.app.Activity;

import com.pelvirix.zwdz.model.ship.ShipDetailModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 物流信息详情Presener
 */
public class ShipDetailPresenter extends BasePresenter<ShipDetailView> {

    private Subscription subscription;

    public ShipDetailPresenter(ShipDetailView view) {
        super(view);
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object event) {
                        ShipDetailPresenter.this.view.onEvent(event);
                    }
                }));
    }

    public void loadDetail(String orderId) {
        // On the first call subscription is still null; later calls hand over the previous request
        // before the field is overwritten.
        removeSubscription(subscription);
        Map<String, String> map=new HashMap<>();
        map.put("order_id",orderId);
        // On success the result is cast to ShipDetailModel for showDetail. Errors go to an
        // ErrorAction, which needs the view to be an Activity and is given a callback that calls
        // showDetailError.
        subscription = HttpMethods.getInstance().getShipDetail(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object shipModel) {
                        onDetailLoaded((ShipDetailModel) shipModel);
                    }

                    public void onDetailLoaded(ShipDetailModel msg) {
                        view.showDetail(msg);
                    }
                }, new ErrorAction((Activity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showDetailError();
                    }
                }));
        addSubscription(subscription);
    }
}
