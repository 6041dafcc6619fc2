/*
 * Drives the pending-payment order screen: every object posted on the RxBus reaches the view on
 * the main thread, and cancel and pay requests go through HttpMethods. A successful cancel first
 * tells the view. It then filters the cancelled order out of the caller's list off the main thread
 * and posts the shorter list on the bus as an OnOrderPendingPayEvent, which the same bus
 * subscription hands to view.onBusEvent. Each request kind keeps one subscription field, so
 * starting a new cancel or pay passes the previous one to removeSubscription before the new one is
 * registered with the base presenter.
 */
package com.pelvirix.zwdz.ui.order;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderPendingPayPresenter extends OrderBasePresenter<OrderPendingPayView> {

    private Subscription cancelSubscription;
    private Subscription paySubscription;

    public OrderPendingPayPresenter(OrderPendingPayView baseView) {
        super(baseView);
        // The bus subscription is registered with the base presenter. Every bus object, not only
        // this screen's events, reaches view.onBusEvent on the main thread.
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        view.onBusEvent(o);
                    }
                }));
    }

    /**
     * Sends a delete request with the order id under the key "id". On success the view is told
     * first, then the list is rebuilt without that order. On failure, ErrorAction is built with
     * the hosting fragment's activity and calls view.onCancelError, so the view must be an
     * OrderPendingPayFragment or the cast fails.
     */
    public void cancelOrder(List<OrderViewType> orders ,String orderId) {


        Map<String, String> params=new HashMap<>();
        params.put("id", orderId);

        // The old cancel subscription is handed to removeSubscription before the field is
        // overwritten, so at most one cancel subscription is held here at a time.
        removeSubscription(cancelSubscription);
        cancelSubscription= HttpMethods.getInstance().deleteOrder(params)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel nullModel) {
                        view.onOrderCancelled(orderId);
                        removeOrderFromList(orders,orderId);
                    }
                }, new ErrorAction(((OrderPendingPayFragment)view).getActivity(), new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCancelError();
                    }
                }));

        addSubscription(cancelSubscription);
    }

    // Builds a copy of the list without the given order and posts it on the bus
    public void removeOrderFromList(List<OrderViewType> orders  ,final String orderId) {
        // Filtering runs on an io thread and the result is delivered on the main thread; the input
        // list itself is not changed. Example: orders with ids A, B, A and orderId A give a new
        // list holding only B, because every matching entry is skipped. A null or empty list posts
        // an empty list.
        Observable.create(new Observable.OnSubscribe<List<OrderViewType>>() {
            @Override
            public void call(Subscriber<? super List<OrderViewType>> subscriber) {
                filterOrders(subscriber);
            }

            private void filterOrders(Subscriber<? super List<OrderViewType>> subscriber) {

                ArrayList<OrderViewType> afterRemove = new ArrayList<OrderViewType>();
                if(orders != null && orders.size() > 0){
                    for (int i = 0;i < orders.size();i++){
                        if (!TextUtils.equals(orders.get(i).getOrderId(),orderId)){
                            afterRemove.add(orders.get(i));
                        }
                    }
                }
                subscriber.onNext(afterRemove);
            }


        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrderViewType>>() {
                    @Override
                    public void call(List<OrderViewType> afterRemoved) {
                        postEvent(afterRemoved);
                    }

                    private void postEvent(List<OrderViewType> afterRemoved) {
                        RxBus.getInstance().post(new OnOrderPendingPayEvent(afterRemoved));
                    }
                });
    }

    /**
     * Sends the order id and the payment method to the reorder endpoint, with the int turned into
     * its decimal string (2 becomes "2"). The PayOrderModel result goes to view.showPayResult, and
     * a failure goes to view.onPayError through ErrorAction. Like cancelOrder, it replaces the
     * previous pay subscription and needs the view to be an OrderPendingPayFragment.
     */
    public void payOrder(String orderId, int paymentMethod) {
        Map<String,String> params=new HashMap<>();
        params.put("id",orderId);
        params.put("paymentMethod",paymentMethod+"");
        removeSubscription(paySubscription);
        paySubscription= HttpMethods.getInstance().reorder(params)
                .subscribe(new Action1<PayOrderModel>() {
                    @Override
                    public void call(PayOrderModel payOrderModel) {
                        handlePayResult(payOrderModel);
                    }

                    private void handlePayResult(PayOrderModel payOrderModel) {
                        view.showPayResult(payOrderModel);
                    }
                }, new ErrorAction(((OrderPendingPayFragment)view).getActivity(), new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                       view.onPayError();
                    }
                }));

        addSubscription(paySubscription);

    }

    /**
     * Bus message carrying the order list left after a cancel. Because it is an inner class, each
     * instance holds a reference to the presenter that built it.
     */
    public class OnOrderPendingPayEvent{
        public List<OrderViewType> orders;

        public OnOrderPendingPayEvent(List<OrderViewType> orders) {
            this.orders = orders;
        }
    }

}
