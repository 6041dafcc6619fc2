/*
 * Loads order lists for order presenters: loadOrders asks HttpMethods for the orders of one
 * status. It sends success to showOrders, and errors go to an ErrorAction whose callback calls
 * showLoadError.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class OrderBasePresenter<O extends OrderBaseView> extends BasePresenter<O> {
    /**
     * Latest order request, kept so that the next loadOrders can remove it before starting
     * another.
     */
    private Subscription subscription;

    public OrderBasePresenter(O view) {
        super(view);
    }

    public void loadOrders(String status) {
        Map<String, String> header = new HashMap<>();
        header.put("status", status);
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance()
                .getOrders(header)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onOrdersLoaded((List<OrderModel>) o);
                    }

                    public void onOrdersLoaded(List<OrderModel> orders) {
                        view.showOrders(orders);
                    }
                }, new ErrorAction(((BaseFragment) view).getActivity(), new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }
                }));
        addSubscription(subscription);
    }

}
