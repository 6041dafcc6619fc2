/*
 * Presenter for OrderAlreadyPayFragment. It inherits order loading from OrderBasePresenter and
 * forwards every RxBus event, on the main thread, to the view's onEvent, which picks out the ones
 * it handles. loadOrderBodies filters the adapter's mixed row list on an IO thread and hands the
 * result to showComments on the main thread.
 */
package com.pelvirix.zwdz.ui.order;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderAlreadyPayPresenter extends OrderBasePresenter<OrderAlreadyPayView> {
    public OrderAlreadyPayPresenter(OrderAlreadyPayView view) {
        super(view);
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        OrderAlreadyPayPresenter.this.view.onEvent(o);
                    }
                }));
    }

    /**
     * Example: given rows of view type 1 for orders "A" and "B" plus a row of another type for
     * "A", orderId "A" yields only the first row. A null or empty list, or no match, yields an
     * empty list, and showComments is still called.
     */
    public void loadOrderBodies(final List<OrderViewType> orderViews, final String orderId) {
        Observable
                .create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        emitOrderBodies((Subscriber<? super List<OrderBodyModel>>) o);
                    }

                    // collects the body items (view type 1) that belong to the given order
                    public void emitOrderBodies(Subscriber<? super List<OrderBodyModel>> subscriber) {
                        List<OrderBodyModel> bodies = new ArrayList<>();
                        if (orderViews != null && orderViews.size() > 0) {
                            for (int i = 0; i < orderViews.size(); i++) {
                                if (orderViews.get(i).getViewType() == 1) {
                                    // TextUtils.equals is null-safe, so a null orderId matches
                                    // rows whose order id is also null.
                                    boolean isRelative = TextUtils.equals(orderViews.get(i).getOrderId(), orderId);
                                    if (isRelative) {
                                        // The cast relies on view-type-1 rows being OrderBodyModel
                                        // instances.
                                        bodies.add((OrderBodyModel) orderViews.get(i));
                                    }
                                }
                            }
                        }
                        subscriber.onNext(bodies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onBodiesLoaded((List<OrderBodyModel>) o);
                    }

                    public void onBodiesLoaded(List<OrderBodyModel> bodies) {
                        view.showComments(bodies);
                    }
                });
    }

}
